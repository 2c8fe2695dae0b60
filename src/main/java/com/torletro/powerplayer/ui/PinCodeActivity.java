package com.torletro.powerplayer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediasession.server.MediaService;
import com.torletro.powerplayer.mediasession.server.MediaServiceProxy;
import com.torletro.powerplayer.ui.base.BaseActivity;
import com.torletro.powerplayer.util.LogUtility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the PIN of a locked collection (extra {@link Constants#MEDIA_SESSION_CMD_PARAM_METADATA},
 * its JSON) and has the media source check it. A right PIN returns RESULT_OK with the collection in
 * the same extra (the PIN is then remembered by PinCodeManager); a wrong one is told and asked again.
 */
public class PinCodeActivity extends BaseActivity {
    private TextView mDescription;
    private EditText mInput;
    private Button mSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_code);
        mDescription = findViewById(R.id.PinCodeDescription);
        mInput = findViewById(R.id.PinCodeInput);
        mSubmit = findViewById(R.id.PinCodeSubmit);
        mSubmit.setOnClickListener(v -> submit());
    }

    /** Starts the prompt for a collection; the result comes back with Constants.REQUEST_CODE_PIN_CODE. */
    public static void start(BaseActivity activity, Metadata collection) {
        Intent intent = new Intent(activity, PinCodeActivity.class);
        intent.putExtra(Constants.MEDIA_SESSION_CMD_PARAM_METADATA, collection.toJSONString());
        activity.startActivityForResult(intent, Constants.REQUEST_CODE_PIN_CODE);
    }

    /** The collection of a prompt's result, or null. */
    public static Metadata getCollection(Intent data) {
        String json = data == null ? null : data.getStringExtra(Constants.MEDIA_SESSION_CMD_PARAM_METADATA);
        try {
            return json == null ? null : new Metadata(new JSONObject(json));
        } catch (JSONException e) {
            LogUtility.getLogger().error("Bad collection: " + LogUtility.getExceptionMessage(e));
            return null;
        }
    }

    private void submit() {
        Metadata collection = getCollection(getIntent());
        MediaService service = MediaServiceProxy.getInstance().getMediaService();
        if (collection == null || service == null) {
            finish();
            return;
        }
        mSubmit.setEnabled(false);
        service.verifyPincode(collection.getPath(), mInput.getText().toString(), result -> {
            if (isDestroyed()) {
                return;
            }
            mSubmit.setEnabled(true);
            if (result == Constants.ErrorCode.SUCCESS.getValue()) {
                setResult(RESULT_OK, new Intent().putExtra(Constants.MEDIA_SESSION_CMD_PARAM_METADATA, collection.toJSONString()));
                finish();
            } else {
                mInput.setText("");
                mDescription.setText(result == Constants.ERROR_CODE_PINCODE_IS_NOT_EXIST
                        ? R.string.Error_message_pin_code_is_not_exist : R.string.Error_message_pin_code_is_not_correct);
            }
        });
    }
}
