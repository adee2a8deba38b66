// Stand-in for the DLNA stack's service type (only named in ActionInvocation's type bound).
package org.fourthline.cling.model.meta;

public class Service<D, S> {
}
