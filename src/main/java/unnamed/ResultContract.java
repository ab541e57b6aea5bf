package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import com.obritra.imagepicker.ImagePickerActivity;

/**
 * The activity result contracts the app registers, picked by kind: 0 opens a document tree
 * (input: initial Uri), 2 requests permissions (String[]), 3 requests one permission (String),
 * 6 takes a picture into a Uri, 7 creates a document named and typed by an ExportResult, and 9
 * and 10 open the app's image picker, 9 with the picker mode as input.
 */
public final class ResultContract extends ActivityResultContract<Object, Object> {
    public final int kind;
    public final ActivityResultContract delegate;

    public ResultContract(int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                delegate = new ActivityResultContracts.OpenDocumentTree();
                break;
            case 2:
                delegate = new ActivityResultContracts.RequestMultiplePermissions();
                break;
            case 3:
                delegate = new ActivityResultContracts.RequestPermission();
                break;
            case 6:
                delegate = new ActivityResultContracts.TakePicture();
                break;
            case 7:
                delegate = new ActivityResultContracts.CreateDocument("*/*");
                break;
            default:
                delegate = null;
                break;
        }
    }

    @Override
    public final Intent createIntent(Context context, Object input) {
        switch (kind) {
            case 7: {
                ExportResult result = (ExportResult) input;
                return new ActivityResultContracts.CreateDocument(result.mimeType).createIntent(context, result.name);
            }
            case 9:
            case 10: {
                Intent intent = new Intent(context, ImagePickerActivity.class);
                if (input instanceof Integer) {
                    intent.putExtra("mode", (Integer) input);
                }
                return intent;
            }
            default:
                return delegate.createIntent(context, input);
        }
    }

    @Override
    public final SynchronousResult<Object> getSynchronousResult(Context context, Object input) {
        return delegate != null && kind != 7 ? delegate.getSynchronousResult(context, input) : null;
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        if (delegate != null) {
            return delegate.parseResult(resultCode, intent);
        }
        // The image picker's media: one image alone, several as their list.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null;
        }
        java.util.ArrayList media = intent.getParcelableArrayListExtra("grafika.intent.extra.media");
        return media != null && media.size() == 1 ? media.get(0) : media;
    }
}
