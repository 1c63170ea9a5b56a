/*
 * Logs diagnostics for one OpenGL profile: its name on entry, then each version report
 * OpenGLVersionInfo passes to the delegate, at CONFIG and prefixed with that name.
 */
package solar5;

import com.jogamp.opengl.GLProfile;

import heed.jogl.OpenGLVersionInfo;

final class OpenGLProfileTester {

    final static void checkProfile(final GLProfile profile) {
        Logger.entering(profile.getName());
        OpenGLVersionInfo.collectProfileInfo(profile, new OpenGLVersionInfo.Delegate() {

            @Override
            public final void notify(final OpenGLVersionInfo vinfo) {
                Logger.config("{0}: {1}", profile.getName(), vinfo);
            }
        });
        Logger.exiting();
    }

}
