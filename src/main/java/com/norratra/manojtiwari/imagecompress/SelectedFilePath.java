package com.norratra.manojtiwari.imagecompress;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class SelectedFilePath {
    private Intent data;
    private Context context;

    public SelectedFilePath(Intent data, String type, Context context) {
        this.data = data;
        this.context = context;
    }

    // the file path of the picked file: a file Uri's own path, or the path the media store holds for it
    public String getSelectedFilePath() {
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null)
            return null;
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
