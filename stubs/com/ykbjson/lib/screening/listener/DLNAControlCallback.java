// Stand-in for the DLNA control library's control callback.
package com.ykbjson.lib.screening.listener;

import org.fourthline.cling.model.action.ActionInvocation;

public abstract class DLNAControlCallback {
    public abstract void onSuccess(ActionInvocation<?> invocation);

    public abstract void onFailure(ActionInvocation<?> invocation, int errorCode, String errorMsg);
}
