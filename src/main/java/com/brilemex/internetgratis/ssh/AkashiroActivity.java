package com.brilemex.internetgratis.ssh;

import adrt.ADRTLogCatReader;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brilemex.internetgratis.MainActivity;
import com.brilemex.internetgratis.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the fixed url in a WebView, with a progress bar, file downloads, back navigation through
 * the page history and screenshots from the menu.
 */
public class AkashiroActivity extends AppCompatActivity {
    // Declaramos nuestros objetos globales para poderlo llamar en cualquier acceso
    private WebView webView;
    private ProgressBar progressBar;
    private FrameLayout progressBarLayout;
    private String url = "https://akashiro.co.id";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this, "com.aide.ui"); 
        super.onCreate(savedInstanceState);
        
        // Definimos nuestro XML el cual contendra nuestro WebView
        setContentView(R.layout.mcd_vista_web_activity);
        
        // Definimos nuestro Toolbar como la ActionBar de esta clase, tambien damos un titulo para nuestro WebView
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Akashiro SSH");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        // Si hay conexion a internet inicializamos los objetos y llamamos la direccion
        if(checkConnectivity()){
            // Associamos los objetos locales con los globales, para mayor facilidad de uso
            progressBar = findViewById(R.id.progressbar);
            // The views are bound only when there is a connection. When offline they stay null,
            // and the dialog that cannot be cancelled stays up until Salir finishes the activity.
            progressBarLayout = findViewById(R.id.progressBarLayout);
            webView = findViewById(R.id.webview);
            // Definimos algunas opciones extras de nuestro WebView
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);   
            
            // Con el OnKeyListener podemos utilizar todas las teclas de nuetrso telefono para ciertas funciones
            webView.setOnKeyListener(new KeyBackListener());
            // Aqui definimos nuestra pagina de error de nuestra carpeta assets
            webView.setWebViewClient(new ErrorWebViewClient());
            // El setWebChromeClient nos sirve para el progreso de la ventana y nuestra progressBar
            webView.setWebChromeClient(new ProgressWebChromeClient());
            // Este setDownload lo utilizamos para poder descargar archivos utilizando la opcion downloadManager
            webView.setDownloadListener(new FileDownloadListener());
            // por ultimo llamamos a nuestro sitio web a travez de la variable url
            webView.loadUrl(url);
        }
    }
    
    // Verifica la conexion a red
    private boolean checkConnectivity(){
        boolean enabled = true;

        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // A network counts only when it is present, connected and available. Anything else shows
        // the exit dialog and returns false.
        if (!((networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()))){

            AlertDialog.Builder builder = new AlertDialog.Builder(AkashiroActivity.this);
            builder.setTitle("¡Error de Conexion!");
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setCancelable(false);
            builder.setMessage("No tienes acceso a internet");
            builder.setPositiveButton("Salir", new ExitClickListener());
            builder.create().show();

            enabled = false;
        }
        return enabled;
    }
    
    // Metodo para tomar pantallazos. guardaremos los screenshot en /sdcard/IGPT_Oficial/Screenshots/
    private void takeScreenshot() {
        // The formatted date is only printed. The file name uses Date.toString, so it changes each
        // second, and two captures in the same second write to the same file.
        Date now = new Date();
        SimpleDateFormat format = new SimpleDateFormat("EEEE, MMMM d, yyyy");
        System.out.println(format.format(now));
        try {
            File mainDir = new File("/sdcard/IGPT_Oficial/Screenshots/");
            mainDir.mkdirs();

            // Capturamos la vista raiz como bitmap y la guardamos con la fecha en el nombre
            View rootView = getWindow().getDecorView().getRootView();
            rootView.setDrawingCacheEnabled(true);
            // The bitmap is copied before the drawing cache is disabled, because disabling it
            // releases the cached bitmap.
            Bitmap bmp = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);
            File imageFile = new File(mainDir, "Screenshot_" + now + ".jpg");
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // 100 is the highest JPEG quality, the least compression.
            int quality = 100;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();           
            
            Toast toast = Toast.makeText(AkashiroActivity.this.getBaseContext(), 
                                         "Imagen Guardada", Toast.LENGTH_SHORT);
            View view = toast.getView();
            TextView text = view.findViewById(android.R.id.message);
            text.setTextColor(Color.WHITE);
            text.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
            toast.show();
            
        } catch (Throwable e) {
            // Any failure, including a missing storage permission, prints the stack trace and
            // tells the user that the image was not saved.
            e.printStackTrace();
            Toast.makeText(AkashiroActivity.this.getBaseContext(),
                           "No se pudo guardar la imagen", Toast.LENGTH_SHORT).show();
        }
    }
    
    // Inflamos nuestro Menu segun el XML mcd_webview_activity
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mcd_webview_activity, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
                // Definimos que el boton Home de nuestra ActioBar nos mandara a la clase-vista MainActivity
            case android.R.id.home:
                Intent intent = 
                    new Intent(this, MainActivity.class);
                // CLEAR_TOP reuses an existing MainActivity and finishes the activities above it,
                // instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.action_refresh:
                webView.reload();
                break;
            case R.id.action_screenshot:
                takeScreenshot();
                break;
            case R.id.action_back:
                if (webView.canGoBack()){
                    webView.goBack();}
                break;
        }
        // Every item is reported as handled, including ids that match no case.
        return true;
    }
    
    // Esta clase nos sirve para poder activar nuestro error_internet.html de nuestros assets
    class ErrorWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            
            // Any load error replaces the page with the local asset error_internet.html.
            webView.loadUrl("file:///android_asset/error_internet.html");
        }
    }
    
    // Esta clase nos sirve en gran cantidad de aspectos de nuestro WebView, Desde el progressBar
    // y tambien nos ayuda para actualizar el progreso de la ventana, utilizando el metodo onProgressChanged
    class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            // El primer metodo es para reiniciar el progreso siempre
            progressBar.setProgress(0);
            // The layout is shown again on every callback and is hidden only when progress is
            // exactly 100.
            progressBarLayout.setVisibility(View.VISIBLE);
            // Este metodo es el importante porque es el encargado de leer el progreso de nuestro Website
            // y actualizar nuestro progressBar y a la vez notificarselo a la ventana
            setProgress(newProgress * 1000);
            // The bar is reset to 0 and then incremented by newProgress, so it ends at
            // newProgress; a callback with 60 leaves it at 60.
            progressBar.incrementProgressBy(newProgress);
            // el if solo es para ocultar la progressBar una vez haya llegado al 100%
            if (newProgress == 100) {
                progressBarLayout.setVisibility(View.GONE);
            }
        }
    }
    
    // Esta clase la utilizamos para poder descargar archivos (siempre y cuando el Website lo permita)
    class FileDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long length) {
            // Each download is handed to the system DownloadManager, which keeps running after
            // this activity closes.
            DownloadManager.Request requestDm = new DownloadManager.Request(Uri.parse(url));
            requestDm.allowScanningByMediaScanner();
            // Aqui le decimos que muestre una notificacion mientras se descarga el archivo y al completarse
            requestDm.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Y aqui le decimos donde se guardara este archivo, si no quisieramos que se guarde en nuestro ROM le podemos decir /Android/data/com.brilemex.internetgratis/
            requestDm.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, new File("" + Uri.parse(url)).getName());
            
            // Comenzamos a descargar este archivo y mostramos un toast comunicando esto
            DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            // The toast appears once the request is queued, before the download has started or
            // finished.
            dm.enqueue(requestDm);
            Toast.makeText(AkashiroActivity.this, "Downloading File",
                           Toast.LENGTH_LONG).show();
        }
    }
    
    // Esta clase nos sirve para atrapar el boton BACK, ya que lo redireccionaremos al Website
    class KeyBackListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down events are handled. Back consumes the event only while the page has
            // history; otherwise false lets the activity handle back normally.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                WebView webView = (WebView) v;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                        break;
                }
            }
            return false;
        }
    }
    
    // Esta clase cierra la actividad al pulsar "Salir" en el dialogo de error de conexion
    class ExitClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // This is the only way out of the connection dialog, because it cannot be cancelled.
            finish();
        }
    }
    
}
