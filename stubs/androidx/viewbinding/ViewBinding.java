/*
 * Stands in for androidx.viewbinding.ViewBinding (the view binding runtime), which Maven Central
 * does not serve: the interface every generated *Binding class implements.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
