/*
 * Stand-in for Facebook's Android SDK: Graph requests run off the UI thread against a folder in
 * place of Facebook's server. The system property facebook.graph.dir names the folder; each
 * sub-folder is one of the user's albums, its name both id and name.
 */
package com.facebook.android;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Arrays;

public class AsyncFacebookRunner {
    public static final String GRAPH_DIR_PROPERTY = "facebook.graph.dir";

    /**
     * This stub ignores the Facebook object, unlike the SDK's runner, which keeps it and makes
     * every request through it.
     */
    public AsyncFacebookRunner(Facebook facebook) {
    }

    /**
     * "<id>/albums" answers {"data":[{"id":..,"name":..},..]}; method photos.upload with aid writes
     * the picture bytes as a new .jpg into that album's folder and answers {"id":..}. Anything else,
     * or an unknown album, ends in onFacebookError.
     */
    public void request(final String graphPath, final Bundle params, final String httpMethod,
                        final RequestListener listener, final Object state) {
        // This stub ignores httpMethod, unlike the SDK, which sends the request to Facebook's
        // server with that method.
        new Thread() {
            @Override
            public void run() {
                try {
                    listener.onComplete(answer(graphPath, params), state);
                } catch (FacebookError e) {
                    listener.onFacebookError(e, state);
                } catch (FileNotFoundException e) {
                    listener.onFileNotFoundException(e, state);
                } catch (IOException e) {
                    listener.onIOException(e, state);
                } catch (JSONException e) {
                    listener.onFacebookError(new FacebookError(e.getMessage()), state);
                }
            }
        }.start();
    }

    private String answer(String graphPath, Bundle params) throws IOException, JSONException {
        String dir = System.getProperty(GRAPH_DIR_PROPERTY);
        if (dir == null)
            throw new FacebookError("no Graph folder set (" + GRAPH_DIR_PROPERTY + ")");
        File[] albums = new File(dir).listFiles(File::isDirectory);
        if (albums == null)
            throw new FileNotFoundException(dir);
        Arrays.sort(albums);
        if (graphPath != null && graphPath.endsWith("/albums")) {
            JSONArray data = new JSONArray();
            for (File album : albums)
                data.put(new JSONObject().put("id", album.getName()).put("name", album.getName()));
            return new JSONObject().put("data", data).toString();
        }
        if (params != null && "photos.upload".equals(params.getString("method"))) {
            for (File album : albums) {
                if (album.getName().equals(params.getString("aid"))) {
                    File photo = File.createTempFile("photo", ".jpg", album);
                    try (FileOutputStream out = new FileOutputStream(photo)) {
                        out.write(params.getByteArray("picture"));
                    }
                    return new JSONObject().put("id", album.getName() + "/" + photo.getName()).toString();
                }
            }
            throw new FacebookError("unknown album: " + params.getString("aid"));
        }
        throw new FacebookError("unknown request: " + graphPath);
    }

    public interface RequestListener {
        void onComplete(String response, Object state);

        void onIOException(IOException e, Object state);

        void onFileNotFoundException(FileNotFoundException e, Object state);

        void onMalformedURLException(MalformedURLException e, Object state);

        void onFacebookError(FacebookError e, Object state);
    }
}
