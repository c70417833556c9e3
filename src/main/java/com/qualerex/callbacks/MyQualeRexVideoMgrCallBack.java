package com.qualerex.callbacks;

import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;

/**
 * Empty adapter for the whole manager callback, used by the home screen: it adds empty lineOff and
 * notifyInviteCanceled to CallMgrCallBack, so every handler is empty and a subclass overrides only
 * the events it needs.
 */
public abstract class MyQualeRexVideoMgrCallBack extends CallMgrCallBack {

    @Override
    public void lineOff(CRVIDEOSDK_ERR_DEF err) {
    }

    @Override
    public void notifyInviteCanceled(String inviteID, CRVIDEOSDK_ERR_DEF reason, String usrExtDat) {
    }
}
