/*
 * Shows and edits the registered user's profile. The name and number come from the "appprefs"
 * preferences written at registration, and the stored picture URL is loaded through Picasso.
 * Picking a gallery picture decodes it at a reduced size into the bitmap field and previews it.
 * Submitting posts the name, the user id and, if a picture was picked, that bitmap as a JPEG part,
 * all in one multipart request. A status of "1" saves the new name and picture URL and reloads the
 * picture from that URL; any other outcome shows the network-issue message.
 */
package com.norratra.manojtiwari.register;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norratra.manojtiwari.R;
import com.norratra.manojtiwari.checkandvalidation.DialogAction;
import com.norratra.manojtiwari.checkandvalidation.Validation;
import com.norratra.manojtiwari.imagecompress.CompressImage;
import com.norratra.manojtiwari.imagecompress.SelectedFilePath;
import com.norratra.manojtiwari.utility.ConnectionCheck;
import com.norratra.manojtiwari.utility.Cons;
import com.norratra.manojtiwari.volley.AppHelper;
import com.norratra.manojtiwari.volley.VolleyMultipartRequest;
import com.norratra.manojtiwari.volley.VolleySingleton;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Profile extends AppCompatActivity {
    private static final int PICK_IMAGE_REQUEST = 1;
    private CircleImageView profilePick;
    private EditText edtName;
    private Bitmap bitmap;
    private SharedPreferences preferences;
    private DialogAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // This is the same preference file and the same keys AppRegister writes; a missing key
        // reads as an empty string.
        preferences = getSharedPreferences("appprefs", MODE_PRIVATE);
        profilePick = (CircleImageView) findViewById(R.id.profilePick);
        edtName = (EditText) findViewById(R.id.edtName);
        edtName.setText(preferences.getString("Name", ""));
        ((TextView) findViewById(R.id.txtNumber)).setText(preferences.getString("Number", ""));
        showPicture(preferences.getString("profile_image", ""));

        findViewById(R.id.btnAttache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE_REQUEST);
            }
        });
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Validation.checkBlink(edtName.getText().toString().trim()))
                    Validation.showToast(Profile.this, getResources().getString(R.string.entername));
                else if (ConnectionCheck.isNetworkAvailable(Profile.this))
                    saveProfile(edtName.getText().toString().trim());
                else
                    Validation.showToast(Profile.this, getResources().getString(R.string.connect_to_internet));
            }
        });
    }

    /**
     * An empty URL is turned into null, so Picasso shows the placeholder instead of requesting an
     * empty path. A failed load shows the same drawable.
     */
    private void showPicture(String url) {
        Picasso.with(this)
                .load(url.equals("") ? null : url)
                .placeholder(R.drawable.ic_place_holder_image)
                .error(R.drawable.ic_place_holder_image)
                .into(profilePick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a result without a Uri are all ignored, so any
        // earlier bitmap is kept.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            String selectedImagePath = new SelectedFilePath(data, "image", this).getSelectedFilePath();
            // CompressImage halves the decode size until no side exceeds 816 pixels. For example,
            // a 1200×900 picture is 600 wide after one halving, so it is held as 600×450. The
            // bitmap stays in the field and is reused by every later submit.
            bitmap = new CompressImage(this).compressImage(selectedImagePath);
            profilePick.setImageBitmap(bitmap);
        }
    }

    private void saveProfile(final String name) {
        action = new DialogAction(this);
        action.showDialog();
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                "https://app-backend.example/app/service_update_profile.php", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                action.dismissDialog();
                try {
                    JSONObject result = new JSONObject(new String(response.data));
                    // Only on status "1" are the new name and the server's picture URL committed.
                    // Showing that URL replaces the local preview with the copy the server kept.
                    if (result.getString("status").equals("1")) {
                        preferences.edit().putString("Name", name).putString("profile_image", result.getString("profile_image")).commit();
                        showPicture(result.getString("profile_image"));
                        Validation.showToast(Profile.this, getResources().getString(R.string.successfully));
                    } else {
                        Validation.showToast(Profile.this, getResources().getString(R.string.network_issue));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Validation.showToast(Profile.this, getResources().getString(R.string.network_issue));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Response", error.toString());
                action.dismissDialog();
                Validation.showToast(Profile.this, getResources().getString(R.string.network_issue));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // user_id is read from the preferences; without a registration it is sent as an
                // empty string.
                params.put("user_id", preferences.getString("user_id", ""));
                params.put("name", name);
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The image part is added only after a picture was picked, so changing just the
                // name sends only the text fields.
                if (bitmap != null)
                    params.put("image", new DataPart("profile.jpg",
                            AppHelper.getFileDataFromDrawable(Profile.this, new BitmapDrawable(getResources(), bitmap)), "image/jpeg"));
                return params;
            }
        };
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(Cons.initialTimeOut, Cons.maxNumTry, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // VolleySingleton forwards to the AppController queue, so this request shares the queue
        // the register screen uses.
        VolleySingleton.getInstance(this).addToRequestQueue(multipartRequest);
    }
}
