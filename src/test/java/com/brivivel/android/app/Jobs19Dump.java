package com.brivivel.android.app;

public class Jobs19Dump {
    public static void dump(Object o, String ind) {
        android.view.View v = (android.view.View) o;
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " #" + id + " vis=" + v.getVisibility() + " clk=" + v.isClickable()
            + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) (Object) v).getText() + "'" : "") + " cd=" + v.getContentDescription());
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) (Object) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
        }
    }
}
