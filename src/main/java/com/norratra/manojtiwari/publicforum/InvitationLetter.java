/*
 * Lets a user write an invitation (subject, description, date, time and venue), optionally attach
 * a photo from the gallery or camera, and post it all as one multipart request. Date and time are
 * picked in small dialogs that write their result straight into two TextViews, and that text is
 * later sent exactly as shown. A picked or captured image is kept in the bitmap field and
 * displayed; getByteData reads that field at send time. Submit validates the fields in order,
 * checks the network and URL-encodes the text into fields before queueing the request. Success
 * clears the form, and errors become a toast built from the HTTP status.
 */
package com.norratra.manojtiwari.publicforum;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.norratra.manojtiwari.R;
import com.norratra.manojtiwari.checkandvalidation.DialogAction;
import com.norratra.manojtiwari.checkandvalidation.Validation;
import com.norratra.manojtiwari.imagecompress.CompressImage;
import com.norratra.manojtiwari.imagecompress.SelectedFilePath;
import com.norratra.manojtiwari.utility.ConnectionCheck;
import com.norratra.manojtiwari.utility.Cons;
import com.norratra.manojtiwari.volley.AppController;
import com.norratra.manojtiwari.volley.AppHelper;
import com.norratra.manojtiwari.volley.VolleyMultipartRequest;
import com.norratra.manojtiwari.volley.VolleySingleton;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link InvitationLetter#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InvitationLetter extends Fragment {
    private Button btnAttache,btnSubmit,btnCamera;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String compressImagePath;
    private EditText edt_subject,edtDescription,edtVenue;
    private ImageView imagePath;
    private Uri filePath;
    private Bitmap bitmap;
    /**
     * Request codes that onActivityResult uses to tell a gallery pick (1) from a camera capture
     * (2).
     */
    private int PICK_IMAGE_REQUEST = 1;
    private static final int CAMERA_REQUEST = 2;
    SelectedFilePath selectedFilePath;
    /**
     * Hold the URL-encoded subject, description and venue that urlHitOnInvitation sets and
     * getParams later reads.
     */
    String testSubject;
    String testDescription,edtVenueDescription;
    ProgressDialog progressdialog;
    DialogAction action;
    private TextView txtShowDate,txtShowTime;
    /**
     * Scratch values written by the pickers. The time dialog reuses txtYear for the hour and
     * txtMonth for the minute.
     */
    int txtDay,txtMonth,txtYear,txtTime;


    private String mParam1;
    private String mParam2;


    /**
     * Puts both strings in the arguments bundle so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static InvitationLetter newInstance(String param1, String param2) {
        InvitationLetter fragment = new InvitationLetter();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the no-argument constructor instead
        // of newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_invitation_letter, container, false);

        setReference(view);
        return view;
    }
    /**
     * Must run before any view field is used, which is why onCreateView calls it before returning
     * the view.
     */
    private void setReference(View view){
        imagePath=(ImageView)view.findViewById(R.id.imagePath);
        edt_subject=(EditText)view.findViewById(R.id.edt_subject);
        edtDescription=(EditText)view.findViewById(R.id.edtDescription);
        btnSubmit=(Button)view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(btnSubmitListener);
        btnAttache=(Button)view.findViewById(R.id.btnAttache);
        btnAttache.setOnClickListener(btnAttacheListener);
        btnCamera=(Button)view.findViewById(R.id.camera);
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No output URI is supplied, so the camera app returns only a small thumbnail
                // bitmap in the "data" extra.
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            }
        });

        edtVenue=(EditText)view.findViewById(R.id.edtVenue);
        txtShowDate = (TextView) view.findViewById(R.id.txtDate);
        txtShowTime = (TextView) view.findViewById(R.id.txtTime);
        txtShowDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDate();
            }
        });
        txtShowTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTime();
            }
        });
    }
    /**
     * Resets the form after a successful post. Setting bitmap to null means the next request sends
     * no image part.
     */
    public void setTextBlankInvitation(){
        edt_subject.setText("");
        edtDescription.setText("");
        txtShowDate.setText(getResources().getString(R.string.date));
        txtShowTime.setText(getResources().getString(R.string.time));

        edtVenue.setText("");
        imagePath.setImageResource(0);
        bitmap=null;
        Validation.showToast(getContext(),"Successfully submitted....");
    }



View.OnClickListener btnAttacheListener=new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        showFileChooser();
    }
};
    View.OnClickListener btnSubmitListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checks run in order and only the first failure is shown.
            if(!Validation.checkBlink(edt_subject.getText().toString())){
                Validation.showToast(getContext(),getResources().getString(R.string.subject_enter_proble_message));
            }else if(!Validation.checkBlink(edtDescription.getText().toString())){
                Validation.showToast(getContext(),getResources().getString(R.string.subject_enter_proble_description));
            } else if(txtShowDate.getText().toString().trim().equals("select birth date")){
                Toast.makeText(getContext(), "Please enter date", Toast.LENGTH_LONG).show();
            }else if(txtShowTime.getText().toString().trim().equals("select birth time")){
                Toast.makeText(getContext(), "Please enter time", Toast.LENGTH_LONG).show();
            }
            else if(edtVenue.getText().toString().trim().equals("")){
                Toast.makeText(getContext(), "Please enter venue details", Toast.LENGTH_LONG).show();
            }
            else {
                // All validation has passed by this point; without a network, nothing is queued
                // and the form keeps its contents.
                if(ConnectionCheck.isNetworkAvailable(getActivity())){
                    urlHitOnInvitation(edt_subject.getText().toString(), edtDescription.getText().toString(),edtVenue.getText().toString());
                }else{
                    Validation.showToast(getActivity(),getResources().getString(R.string.connect_to_internet));
                }

            }

        }
    };
    /**
     * Encoded values go into fields rather than locals because the anonymous request reads them
     * later in getParams.
     */
    private void urlHitOnInvitation(String Subject,String description,String venueDetails) {
        // If encoding throws, the three fields keep whatever the previous call left in them, or
        // null on the first call.
        try {
        testSubject = URLEncoder.encode(Subject, "utf-8");
        testDescription=URLEncoder.encode(description, "utf-8");
        edtVenueDescription=URLEncoder.encode(venueDetails,"utf-8");
    }catch (Exception e){e.printStackTrace();}

        action=new DialogAction(getActivity());
        action.showDialog();

        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://forum-portal.example/app/service_visitor_invitation_process.php",  new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                // The body bytes are decoded with the platform default charset.
                String resultResponse = new String(response.data);
                try {
                    Log.e("resultResponse  ", "-----resultResponse is -----\n"+resultResponse);
                    JSONObject result = new JSONObject(resultResponse);
                    // If "status" is missing or the body is not JSON, the catch below only
                    // dismisses the dialog, and the form is not cleared.
                    String status = result.getString("status");

                    // isAdded guards setTextBlankInvitation, which needs getResources and
                    // getContext, in case the fragment was detached while the request was in
                    // flight.
                    if (isAdded())
                        setTextBlankInvitation();
                    action.dismissDialog();


                    Log.e("status", status);

                } catch (JSONException e) {
                    e.printStackTrace();
                    action.dismissDialog();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // With no network response, the message depends on the error class, for
                        // example TimeoutError gives "Request timeout". With a response, the
                        // status is mapped only after both "status" and "message" parse. For
                        // example, a 400 whose message is "Bad date" becomes "Bad date Check your
                        // inputs". A body that is not JSON leaves "Unknown error", even for a 404.
                        String message ="Unknown error";
                        NetworkResponse response = error.networkResponse;
                        if (response == null) {
                            if (error.getClass().equals(TimeoutError.class)) {
                                message = "Request timeout";
                            } else if (error.getClass().equals(NoConnectionError.class))
                                message = "Failed to connect server";
                        } else {
                            String result = new String(response.data);
                            try {
                                JSONObject response1 = new JSONObject(result);
                                String status = response1.getString("status");
                                String message1 = response1.getString("message");

                                Log.e("Error Status", status);
                                Log.e("Error Message", message1);

                                if (response.statusCode == 404) {
                                    message = "Resource not found";
                                } else if (response.statusCode == 401) {
                                    message = message1+" Please login again";
                                } else if (response.statusCode == 400) {
                                    message = message1+" Check your inputs";
                                } else if (response.statusCode == 500) {
                                    message = message1+" Something is getting wrong";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        action.dismissDialog();
                        Log.i("Error", message);
                        // The toast uses AppController's context instead of the fragment's.
                        Validation.showToast(AppController.context, message);
                        error.printStackTrace();
                    }
                })

        {
            @Override
            protected Map<String, String> getParams() {
                // Runs when Volley builds the body, so getActivity, the preference and the date
                // and time text are all read at send time, not at submit time.
                SharedPreferences sharedPreferences=getActivity().getSharedPreferences("appprefs",Context.MODE_PRIVATE);
                Map<String, String> params = new HashMap<String, String>();

                try {
                    // The "name" parameter carries the saved "Number" preference, which defaults
                    // to an empty string.
                    params.put("name",sharedPreferences.getString("Number",""));
                    params.put("subject",testSubject);
                    params.put("message",testDescription);
                    params.put("venue_date",txtShowDate.getText().toString().trim());
                    params.put("venue_time",txtShowTime.getText().toString().trim());
                    params.put("venue",edtVenueDescription);
                    params.put("APP_ID","YOUR_APP_ID");
                }catch (Exception e){

                    e.printStackTrace();
                }

                return params;
            }

            /*
            * The attached image, if any, is sent as a JPEG part
            * */
            @Override
            protected Map<String, DataPart> getByteData() {
                // Returns an empty map when no image was chosen, so the request then carries only
                // the text parts. Otherwise the bitmap is sent under the key "image" with a fixed
                // file name.
                Map<String, DataPart> params = new HashMap<>();

                if (bitmap != null) {
                    BitmapDrawable bitmapDrawableImage = new BitmapDrawable(getResources(), bitmap);
                    params.put("image", new DataPart("file_avatar.jpg", AppHelper.getFileDataFromDrawable(getActivity(), bitmapDrawableImage), "image/jpeg"));


                }
                return params;
            }
        };
        // Same retry setup as the other forms: a timeout and retry count from Cons and Volley's
        // default backoff.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                Cons.initialTimeOut,
                Cons.maxNumTry,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //adding the request to volley
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(multipartRequest);

    }
    private void showFileChooser() {
        // Opens the system image picker over external media; its result comes back under
        // PICK_IMAGE_REQUEST.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery result needs a non-null Uri. The path is resolved through SelectedFilePath and
        // shrunk with CompressImage. If either throws, the stack trace is printed and bitmap keeps
        // its previous value.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            filePath = data.getData();
            try {
                //Getting the Bitmap from Gallery
                selectedFilePath = new SelectedFilePath(data, "image", getActivity());
                String selectedImagePath = selectedFilePath.getSelectedFilePath();
                CompressImage compressImage=new CompressImage(getActivity());
                bitmap=compressImage.compressImage(selectedImagePath);
                //Setting the Bitmap to ImageView
                imagePath.setImageBitmap(bitmap);
                Log.e("ImageUpload", "Image path is " + filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            // When a camera result carries no data, bitmap keeps its previous value and that image
            // is shown again.
            if (data != null) {
                bitmap = (Bitmap) data.getExtras().get("data");
            }
            imagePath.setImageBitmap(bitmap);
        }
    }
    /**
     * Builds a one-off dialog from the date_picker layout; only its OK button updates the date
     * text.
     */
    private void getDate() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.date_picker);

        final DatePicker datePicker = (DatePicker) dialog
                .findViewById(R.id.datePicker);

        Button btnOK = (Button) dialog.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtYear = datePicker.getYear();
                txtMonth = datePicker.getMonth();
                txtDay = datePicker.getDayOfMonth();
                // DatePicker months start at zero. For example, getMonth returns 2 for the third
                // month, so day 5 is shown as "5-3-" followed by the year.
                txtMonth = txtMonth + 1;
                String date=txtDay+"-"+txtMonth+"-"+txtYear;
                txtShowDate.setText(date);
                dialog.dismiss();
            }
        });
        //now that the dialog is set up, it's time to show it
        dialog.show();
    }
    /**
     * Builds a one-off dialog from the time_picker layout, whose picker is looked up by the id
     * datePicker.
     */
    private void getTime() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.time_picker);

        final TimePicker timePicker = (TimePicker) dialog
                .findViewById(R.id.datePicker);

        Button btnOK = (Button) dialog.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hour comes from the 0–23 range and neither part is zero-padded, so 9:05 is
                // shown and sent as "9:5".
                txtYear = timePicker.getCurrentHour();
                txtMonth = timePicker.getCurrentMinute();
                String time=txtYear+":"+txtMonth;
                txtShowTime.setText(time);
                dialog.dismiss();
            }
        });
        //now that the dialog is set up, it's time to show it
        dialog.show();
    }


}
