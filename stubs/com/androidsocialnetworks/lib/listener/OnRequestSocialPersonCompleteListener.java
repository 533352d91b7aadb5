// Stand-in for AndroidSocialNetworks' OnRequestSocialPersonCompleteListener (com.androidsocialnetworks.lib.listener): the outcome of a request for the signed-in person.
package com.androidsocialnetworks.lib.listener;

import com.androidsocialnetworks.lib.SocialPerson;

public interface OnRequestSocialPersonCompleteListener extends SocialNetworkListener {
    void onRequestSocialPersonSuccess(int socialNetworkID, SocialPerson socialPerson);
}
