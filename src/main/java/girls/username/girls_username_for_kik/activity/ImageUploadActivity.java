/*
 * Lets a new user pick a profile picture and sends it to the server. A tap on the upload button
 * asks Dexter for storage read permission, and only a granted permission opens the bottom sheet.
 * The album or camera choice comes back through onActivityResult, which hands a Bitmap to
 * upload(). upload() shows the picture and starts UploadKikUserImg. That task shares pDialog,
 * USerEmailId and ws_return_string with the activity and hands the server's reply from its
 * background step to onPostExecute.
 */
package girls.username.girls_username_for_kik.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.ByteArrayOutputStream;

import girls.username.girls_username_for_kik.R;

/**
 * Opened after sign-up: the new user picks a first profile picture from the album or the camera,
 * as MyProfileEditFragment does. It is sent as base64 with the stored email, and a reply of "true"
 * opens MainActivity.
 */
public class ImageUploadActivity extends AppCompatActivity {

    /**
     * The same preferences file name LoginActivity uses, so both screens read and write the same
     * "USerEmailId" entry.
     */
    public static final String MY_SP_NAME = "KikUserID";
    public ImageView img_profile, btn_upload;
    public LinearLayout l_bottom_close, l_bottom_upload_from_album, l_bottom_upload_from_camera;
    BottomSheetDialog dialog_bottom_image;
    private ProgressDialog pDialog;
    /**
     * Set in onCreate, and "0" when no email was stored, in which case the request carries "0" as
     * the email.
     */
    public String USerEmailId = "";
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs these two steps in that
     * order.
     */
    public String ws_return_string = "";
    /**
     * onActivityResult tells the camera result from the album result by this code alone, so it
     * must stay different from PICK_IMAGE_REQUEST.
     */
    private int REQUEST_CAMERA = 0;
    int PICK_IMAGE_REQUEST = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_upload);

        // SignupActivity stored the new account's email before opening this screen.
        USerEmailId = getSharedPreferences(MY_SP_NAME, Context.MODE_PRIVATE).getString("USerEmailId", "0");

        img_profile = (ImageView) findViewById(R.id.img_profile);
        btn_upload = (ImageView) findViewById(R.id.btn_upload);
        btn_upload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The sheet is opened only from the granted callback, so no album or camera choice
                // is offered without the permission.
                Dexter.withContext(ImageUploadActivity.this)
                        .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new PermissionListener() {
                            @Override public void onPermissionGranted(PermissionGrantedResponse response) {
                                showBottomSheetDialog_upload_img();
                            }
                            @Override public void onPermissionDenied(PermissionDeniedResponse response) {
                                // A plain denial shows nothing, and the next tap asks again; only
                                // a permanent denial, where the system dialog no longer appears,
                                // points the user to the settings.
                                if (response.isPermanentlyDenied()) {
                                    Toast.makeText(ImageUploadActivity.this, "Please allow the Permission from Setting", Toast.LENGTH_SHORT).show();
                                }
                            }
                            @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                // Continuing without showing a rationale lets the system dialog
                                // appear at once.
                                token.continuePermissionRequest();
                            }
                        }).check();
            }
        });
    }

    /**
     * A new sheet is built on every call, so each listener closes the dialog that was just stored
     * in dialog_bottom_image.
     */
    public void showBottomSheetDialog_upload_img() {
        View view = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);
        dialog_bottom_image = new BottomSheetDialog(this);
        l_bottom_close = view.findViewById(R.id.l_bottom_close);
        l_bottom_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_bottom_image.dismiss();
            }
        });
        l_bottom_upload_from_album = view.findViewById(R.id.l_bottom_upload_from_album);
        l_bottom_upload_from_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the picker starts, so it is not still showing when
                // the result comes back.
                dialog_bottom_image.dismiss();
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(Intent.createChooser(intent, "Select Image"), PICK_IMAGE_REQUEST);
            }
        });
        l_bottom_upload_from_camera = view.findViewById(R.id.l_bottom_upload_from_camera);
        l_bottom_upload_from_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_bottom_image.dismiss();
                // No output Uri is given, so the picture comes back in the result's extras and not
                // in a file.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            }
        });
        dialog_bottom_image.setContentView(view);
        dialog_bottom_image.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A cancelled pick, or a result without a Uri, matches neither branch and is ignored.
            if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                Uri uri = data.getData();
                upload(MediaStore.Images.Media.getBitmap(getContentResolver(), uri));
            } else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
                // The camera returns only a thumbnail under "data".
                upload((Bitmap) data.getExtras().get("data"));
            }
        } catch (Exception e) {
            // Any failure here ends at this toast and sends no request. That includes an
            // unreadable Uri, missing extras, or a null bitmap reaching compress in upload().
            Toast.makeText(this, "Some thing Wrong...Upload Another Image", Toast.LENGTH_LONG).show();
        }
    }

    private void upload(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Base64 turns every 3 bytes into 4 characters, and DEFAULT also adds line breaks. A
        // 30,000-byte JPEG therefore becomes about 40,000 characters plus the line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        String Image64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        // The preview is set before the request runs, and it stays even if the server's reply is
        // not "true".
        img_profile.setImageBitmap(bitmap);
        new UploadKikUserImg(Image64).execute();
    }

    @Override
    public void onBackPressed() {
        // Back moves the whole task behind other apps instead of finishing this screen.
        moveTaskToBack(true);
    }

    /**
     * Each picked picture gets its own task, which carries its own base64 string.
     */
    private class UploadKikUserImg extends AsyncTask<Void, Void, Void> {
        private String Image64;

        public UploadKikUserImg(String image64) {
            Image64 = image64;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ImageUploadActivity.this);
            pDialog.setMessage("Please wait...");
            // The dialog can't be dismissed by the user, so no second pick starts while a request
            // is running.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            ws_return_string = sh.upload_kikUserImg_signup(Image64, USerEmailId);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Comparing against the literal also copes with a null reply. Any other reply leaves
            // the user on this screen to pick again.
            if ("true".equals(ws_return_string)) {
                Toast.makeText(ImageUploadActivity.this, "Image Upload Successfully", Toast.LENGTH_LONG).show();
                startActivity(new Intent(ImageUploadActivity.this, MainActivity.class));
                // finish() removes this screen, so back from MainActivity does not return to it.
                finish();
            } else {
                Toast.makeText(ImageUploadActivity.this, "Some thing Wrong...Try after Some time", Toast.LENGTH_LONG).show();
            }
        }
    }
}
