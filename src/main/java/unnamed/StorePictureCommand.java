/*
 * Builds a storePicture event of kind 4 on the given command context and keeps that context's
 * activity.
 */
package unnamed;

import android.app.Activity;

import java.util.Map;

public final class StorePictureCommand extends EventBuilder {
    public final Activity activity;

    public StorePictureCommand(CommandContext commandContext,
                               Map arguments) {
        super(4, commandContext, "storePicture");
        this.activity = commandContext.getActivity();
    }
}
