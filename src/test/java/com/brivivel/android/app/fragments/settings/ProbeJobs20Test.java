package com.brivivel.android.app.fragments.settings;

import com.brivivel.android.app.Driver;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeJobs20Test {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    @org.junit.Before
    public void logs() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    private static void p(Driver d, String tag) {
        d.settle(1500);
        System.out.println("SCREEN " + tag + " " + d.activity + "\n" + d.screen());
    }

    private static void menu(Driver d, String item) {
        d.tapIcon("Open menu");
        d.frames(600);
        d.tap(item);
        d.frames(400);
    }

    static class H {
        static void debug(Driver d) {
        final android.net.Uri u = (android.net.Uri) d.activity.getIntent().getParcelableExtra("PhotoActivity.PARAM_CROP_URI");
        final android.content.Context ctx = d.activity;
        Thread t = new Thread(() -> { try { System.out.println("GET " + u + " " + com.squareup.picasso.Picasso.with(ctx).load(u).skipMemoryCache().transform(new com.brivivel.android.app.transformation.ScaleTransformation()).get()); } catch (Throwable e) { e.printStackTrace(System.out); } });
        t.start(); try { t.join(); } catch (InterruptedException e) { }
        }
        static void logs(Driver d) { com.squareup.picasso.Picasso.with(d.activity).setLoggingEnabled(true); }
        static void cropview(Driver d) {
        android.widget.ImageView iv = (android.widget.ImageView) d.activity.findViewById(com.brivivel.conversionsgoogle.R.id.image_view);
        System.out.println("CROPVIEW " + iv.getDrawable() + " " + iv.getWidth() + "x" + iv.getHeight());
        }
        static void click(Driver d, int id) {
            d.activity.findViewById(id).performClick();
        }
        static java.io.File picture() throws Exception {
            java.io.File f = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(300, 200, android.graphics.Bitmap.Config.ARGB_8888);
            b.eraseColor(android.graphics.Color.RED);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            return f;
        }
        static void gallery(Driver d, java.io.File f) {
            org.robolectric.Shadows.shadowOf(d.activity).receiveResult(android.content.Intent.createChooser(new android.content.Intent(), ""),
                    android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(f)));
        }
    }

    @Test
    public void badges() throws Exception {
        Driver d = new Driver().start().login("anna@example.com", "anna-pass-1");
        menu(d, "Settings");
        d.waitForText("My profiles");
        d.tap("My profiles");
        p(d, "badges1");
        d.tap("New profile");
        p(d, "new1");
        d.type("Name", "Anna B.");
        d.type("Company", "Northwind Labs");
        d.tap("Design");
        H.click(d, com.brivivel.conversionsgoogle.R.id.avatar_image_view);
        p(d, "new2");
        d.tap("Gallery");
        p(d, "new3");
        H.logs(d);
        H.gallery(d, H.picture());
        d.frames(600);
        p(d, "crop1");
        H.cropview(d);
        try { java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled"); f.setAccessible(true); System.out.println("ENABLED " + f.get(null)); } catch (Exception e) { throw new RuntimeException(e); }
        H.click(d, com.brivivel.conversionsgoogle.R.id.ok);
        p(d, "crop2");
        d.tap("Done");
        p(d, "new4");
        System.out.println(BackendStandIn.log());
    }

    @Test
    public void photo() throws Exception {
        Driver d = new Driver().start().login("anna@example.com", "anna-pass-1");
        menu(d, "Settings");
        d.waitForText("My profiles");
        d.tap("My profiles");
        d.waitForText("Anna Berg");
        d.tap("Anna Berg");
        p(d, "edit1");
        H.click(d, com.brivivel.conversionsgoogle.R.id.avatar_image_view);
        d.settle(500);
        d.tap("Camera");
        p(d, "cam1");
        for (int id : new int[]{com.brivivel.conversionsgoogle.R.id.flash_mode, com.brivivel.conversionsgoogle.R.id.grid, com.brivivel.conversionsgoogle.R.id.switch_camera, com.brivivel.conversionsgoogle.R.id.camera_grid_view})
            System.out.println("VIEW " + d.activity.getResources().getResourceEntryName(id) + " " + d.activity.findViewById(id).getVisibility());
        H.click(d, com.brivivel.conversionsgoogle.R.id.take_photo);
        p(d, "cam2");
        H.click(d, com.brivivel.conversionsgoogle.R.id.ok);
        p(d, "cam3");
        d.tap("Done");
        p(d, "edit2");
        System.out.println(BackendStandIn.log());
    }
}
