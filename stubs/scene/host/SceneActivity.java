/*
 * Stand-in for the scene plugin host's page (scene.host.SceneActivity), the base of the scene pages in
 * com.alvaza.scene.lib.activity, which can't be had: a plain page with no plugin content.
 */
package scene.host;

import androidx.fragment.app.FragmentActivity;

public class SceneActivity extends FragmentActivity {
}
