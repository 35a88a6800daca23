/*
 * Empty marker class that carries the data binding library's build-info annotation.
 */
package app.config3;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class BindingInfo {
}
