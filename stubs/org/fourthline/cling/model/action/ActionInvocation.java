// Stand-in for the DLNA stack's action invocation (the control library hands one to its callbacks).
package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.Service;

public class ActionInvocation<S extends Service> {
}
