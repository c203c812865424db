package com.weltetia.common.mediapreview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weltetia.common.R;

import java.util.ArrayList;

/**
 * Stand-in for the host's media preview screen (stubs/): lists the given paths, the opened one
 * marked, each with a Delete button. The result is always RESULT_OK with the deleted paths under
 * "extra_img_uri_list_delete"; Done or back closes the screen.
 */
public class MediaPreviewActivity extends Activity {

    public static final String EXTRA_PATHS = "extra_img_uri_list";
    public static final String EXTRA_POSITION = "extra_position";
    public static final String EXTRA_DELETED = "extra_img_uri_list_delete";

    private final ArrayList<String> deleted = new ArrayList<>();

    public static void launchForReuslt(Activity activity, int requestCode, ArrayList<String> paths, int position) {
        Intent intent = new Intent(activity, MediaPreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_PATHS, paths);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        deliverResult();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        Button done = new Button(this);
        done.setId(R.id.host_preview_done);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(done);

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        if (paths != null) {
            for (int i = 0; i < paths.size(); i++) {
                list.addView(row(paths.get(i), i == position));
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    private View row(final String path, boolean opened) {
        final LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView name = new TextView(this);
        name.setText(opened ? "> " + path : path);
        name.setTextColor(Color.BLACK);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button delete = new Button(this);
        delete.setText("Delete");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleted.add(path);
                row.setVisibility(View.GONE);
                deliverResult();
            }
        });
        row.addView(delete);
        return row;
    }

    private void deliverResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_DELETED, new ArrayList<>(deleted));
        setResult(RESULT_OK, data);
    }
}
