/*
 * Shows a list of help topics, each with a title, photo, icon and HTML details. The title comes
 * from the first field's value, and the icon from the second field's value appended to a fixed
 * remote upload path. The photo is loaded from the topic's photo URL, and both images are loaded
 * through Picasso. The details are wrapped in an HTML page that uses a bundled font and are
 * rendered in the row's WebView on every bind.
 */
package com.privivan.essentialwords.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.models.updateModels.Topic;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HellperAppAdapter extends RecyclerView.Adapter<HellperAppAdapter.H_HellperApk> {

    private final Activity activity;
    private final List<Topic> topics;

    public HellperAppAdapter(Activity activity, List<Topic> topics) {
        this.activity = activity;
        this.topics = topics;
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the topics list must be non-null.
        return topics.size();
    }

    @Override
    public void onBindViewHolder(@NonNull H_HellperApk holder, int position) {
        // Cleared first because holders are reused. A null or "0" first-field value leaves the
        // title blank.
        holder.titleText.setText("");
        if (topics.get(position).getFields() != null && topics.get(position).getFields().size() > 0) {
            if (topics.get(position).getFields().get(0).getValue() != null && !topics.get(position).getFields().get(0).getValue().equals("0"))
                holder.titleText.setText(topics.get(position).getFields().get(0).getValue());
        }
        // Only a non-empty photo URL is loaded; otherwise a reused holder keeps the image it
        // already had.
        if (topics.get(position).getPhotoFile() != null && !topics.get(position).getPhotoFile().equals("")) {
            String imageUrl = topics.get(position).getPhotoFile();
            Picasso.with(activity).load(imageUrl).into(holder.photoImage);
        }

        // The topic needs at least two fields. The second field's value is used as a file name
        // under the upload path.
        if (topics.get(position).getFields() != null
                && topics.get(position).getFields().size() > 1) {
            Picasso.with(activity).load("http://cdn.example//uploads/topics/" + topics.get(position).getFields().get(1).getValue()).into(holder.iconImage);
        }
        showTopicDetails(topics.get(position), holder.detailWebView);
    }

    @NonNull
    @Override
    public H_HellperApk onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_dialog_help_apk, parent, false);
        return new H_HellperApk(view);
    }

    /**
     * Turns on JavaScript, overview fitting, a wide viewport, built-in zoom and plugins for the
     * row's WebView. It then loads the wrapped page as UTF-8 HTML with no base URL and no history
     * URL.
     */
    private void showTopicDetails(Topic topic, WebView detailTextView) {
        WebSettings webSettings = detailTextView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        detailTextView.getSettings().setBuiltInZoomControls(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        detailTextView.loadDataWithBaseURL(null, wrapInHtml(topic.getDetails()), "text/html", "UTF-8", null);
    }

    /**
     * Inserts content unchanged into the body of a page whose style declares a font from the app's
     * assets, with medium, justified text. Under Java string concatenation, null content becomes
     * the text "null".
     */
    private String wrapInHtml(String content) {
        return "<html>\n" +
                "<head>\n" +
                "<style type=\"text/css\">\n" +
                "@font-face {\n" +
                "    font-family: MyFont;\n" +
                "    src: url(\"file:///android_asset/fonts/B-yekan.ttf\")\n" +
                "}\n" +
                "body {\n" +
                "    font-family: MyFont;\n" +
                "    font-size: medium;\n" +
                "    text-align: justify;\n" +
                "}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" +
                content +
                "</body>\n" +
                "</html>";
    }

    /**
     * Caches the title, the detail WebView, and the photo and icon images of one help row.
     */
    public class H_HellperApk extends RecyclerView.ViewHolder {
        TextView titleText;
        WebView detailWebView;
        ImageView photoImage, iconImage;

        public H_HellperApk(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txtTitle);
            photoImage = itemView.findViewById(R.id.img);
            iconImage = itemView.findViewById(R.id.img2);
            detailWebView = itemView.findViewById(R.id.webView);
        }
    }
}
