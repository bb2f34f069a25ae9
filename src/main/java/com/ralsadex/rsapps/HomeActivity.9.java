package com.ralsadex.rsapps;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralsadex.rsapps.adapter.CustomPagerAdapter;
import com.ralsadex.rsapps.cryp.md5;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;
import java.io.File;

public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener{


    private Context ctx;
    private ImageView imageProfile;
    private boolean imageSet=false;
    public static boolean uploadImg=false;
    public static File destination;
    private String model;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_home;
    }



    private class uploadImageProfile extends AsyncTask<String, Void, String>{
        private RegisterModel rm;
        private Bitmap bmp;
        private ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            String dataQ="";

            try{

                rm = new DatabaseHandler(ctx).getRegisterItem();


                HttpClient cl = new HttpClient("https://portal.example:9999/Apiupload");

                cl.connectForMultipart(ctx);
                cl.addFormPart("email",rm.getEmail());
                cl.addFormPart("image", params[0]);
                cl.finishMultipart();
                dataQ = cl.getResponse().toString();

            }catch (Exception e){

            }
            return dataQ;
        }




        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new ProgressDialog(ctx);
                    progressDialog.setMessage("Proses Upload...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });

        }

        @Override
        protected void onPostExecute(final String dataQ) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    uploadImg=false;
                    if(dataQ.trim().equalsIgnoreCase("OK")){
                        destination = new File(Environment.getExternalStorageDirectory(), rm.getEmail()+".jpg");
                        if (destination.exists()) {
                            destination.delete();
                        }

                        Glide.with(ctx).load("https://portal.example:9999/profile/"+rm.getEmail()+".jpg")
                                .asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()
                                .placeholder(R.drawable.man)
                                .error(R.drawable.man)
                                .into(new BitmapImageViewTarget(imageProfile) {
                                    @Override
                                    protected void setResource(Bitmap resource) {

                                        try{
                                            RoundedBitmapDrawable circularBitmapDrawable =
                                                    RoundedBitmapDrawableFactory.create(ctx.getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            imageProfile.setImageDrawable(circularBitmapDrawable);
                                            imageSet=true;
                                        }catch (Exception e){
                                            imageProfile.setImageResource(R.drawable.man);
                                        }


                                    }
                                });

                        Glide.with(ctx).load("https://portal.example:9999/profile/"+rm.getEmail()+".jpg")
                                .asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()
                                .placeholder(R.drawable.man)
                                .error(R.drawable.man)
                                .into(new BitmapImageViewTarget(CustomPagerAdapter.imageProfile) {
                                    @Override
                                    protected void setResource(Bitmap resource) {

                                        try{
                                            RoundedBitmapDrawable circularBitmapDrawable =
                                                    RoundedBitmapDrawableFactory.create(ctx.getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            CustomPagerAdapter.imageProfile.setImageDrawable(circularBitmapDrawable);
                                            imageSet=true;
                                        }catch (Exception e){
                                            CustomPagerAdapter.imageProfile.setImageResource(R.drawable.man);
                                        }


                                    }
                                });


                    }else{
                        Toast.makeText(getApplicationContext(),"Upload Failed",Toast.LENGTH_LONG).show();
                    }

                }
            });
        }
    }

    private class ChangePassword extends AsyncTask<String, Void, String>{
        private String pass="";
        private Dialog dialogChangex;
        private ProgressDialog progressDialog;
        public ChangePassword(Dialog dialogx){
            this.dialogChangex=dialogx;
        }
        @Override
        protected String doInBackground(String... params) {
            pass=md5.md5(params[1]);
            String dataP="";
            try{
                HttpClient cl =null;
                String jab = new DatabaseHandler(ctx).getRegisterItem().getJabatan();
                if(jab.equalsIgnoreCase("FL")){
                    cl  = new HttpClient("https://portal.example:9999/Apirs/gantiPasswordFL");
                }else{
                    cl  = new HttpClient("https://portal.example:9999/Apirs/gantiPassword");
                }

                cl.connectForMultipart(ctx);
                cl.addFormPart("email",params[0]);
                cl.addFormPart("password",md5.md5(params[1]));
                cl.finishMultipart();
                dataP = cl.getResponse().toString();




            }catch (Exception e){

            }
            final String dataQ = dataP;

            return dataQ;
        }

        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new ProgressDialog(ctx);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Ganti Password...");
                    progressDialog.show();
                }
            });

        }

        @Override
        protected void onPostExecute(final String dataQ) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    JsonObjectParse jp = new JsonObjectParse();
                    if(dataQ.equalsIgnoreCase("")){
                        Toast.makeText(ctx,R.string.change_password_failed,Toast.LENGTH_SHORT).show();
                    }else{
                        if(jp.getResult(dataQ).equalsIgnoreCase("OK")){
                            DatabaseHandler db = new DatabaseHandler(ctx);
                            RegisterModel rm = db.getRegisterItem();
                            RegisterModel regm = new RegisterModel();
                            regm.setPassword(pass);
                            regm.setId(rm.getId());
                            db.updatePasswordRegister(regm);
                            Toast.makeText(ctx,R.string.change_password_success,Toast.LENGTH_SHORT).show();
                            dialogChangex.dismiss();
                        }else{
                            Toast.makeText(ctx,jp.getResult(dataQ),Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });
        }
    }

}
