/*
 * Byte helpers: download a URL's body into memory with the shared HttpClient, drain a stream into
 * an array, copy one stream to another with an optional cap, and read a whole file.
 */
package com.zenmeren.commons.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.apache.http.HttpConnection;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class IOUtils {
    /**
     * Returns the full body for status 200 and null for any other status; exceptions from execute
     * or the read still propagate after cleanup.
     */
    public static byte[] getByteArray(String url) throws IOException {
        InputStream is = null;
        byte[] byteArray = null;
        HttpConnection hc = null;
        boolean okConnection = false;
        HttpResponse hr = null;
        try{
            HttpClient httpClient = HttpClientBuilderManager.buildHttpClient();
           	HttpGet httpGet = new HttpGet(url);

            hr = httpClient.execute(httpGet);
            if (hr.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                is = hr.getEntity().getContent();
                // Reads in 10000-byte chunks, and the whole body is held in memory.
                byte[] response = new byte[10000];
                int length = -1;
                ByteArrayOutputStream bres=new ByteArrayOutputStream();
                while ((length = is.read(response)) != -1) {
                    bres.write(response,0, length);
                }
                byteArray = bres.toByteArray();
            }else{
            	return byteArray;
            }

        }finally{
            // Closes the content stream and consumes the entity, ignoring any cleanup error so it
            // cannot replace the result.
            try{
                if(is != null) is.close();
                if(okConnection) hc.close();
                if(hr != null) NetworkUtils.consumeEntity(hr.getEntity());
            }catch(Exception e){

            }
        }
        return byteArray;
    }

    /**
     * InputStream -> byte[]
     */
    public static byte[] getByteArray(InputStream is) {
        // Returns null on any read failure, including a null stream, whose read throws and is
        // caught here; the stream is closed whenever it is non-null.
        byte[] byteArray = null;
        try{
            byte[] response = new byte[10000];
            int length = -1;
            ByteArrayOutputStream bres=new ByteArrayOutputStream();
            while ((length = is.read(response)) != -1) {
                bres.write(response,0, length);
            }
            byteArray = bres.toByteArray();
        }catch(Exception e){
            byteArray = null;
        }finally{
            try{
                if(is != null) is.close();
            }catch(Exception e){
            }
        }
        return byteArray;
    }


    /**
     * Reads from input and writes to output until the end of stream is reached.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        // Stops when read returns 0 or -1; neither stream is closed here.
        while ((bytesRead = input.read(buffer)) > 0) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Copies until the end of stream is reached or at least max bytes have been written.
     */
    public static void copyStream(InputStream input, OutputStream output, int max) throws IOException {
        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        int bytes = 0;
        // The cap is checked before each read, so the output can pass max by up to 1023 bytes:
        // with max 1500, two full reads write 2048 bytes.
        while (bytes < max && (bytesRead = input.read(buffer)) > 0) {
            output.write(buffer, 0, bytesRead);
            bytes += bytesRead;
        }
    }

    /**
     * Loads the whole file into memory, and the finally block closes the file even if copying
     * fails.
     */
    public static byte[] readFile(File mediaFile) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileInputStream fis = new FileInputStream(mediaFile);
        try {
            copyStream(fis, baos);
        } finally {
            fis.close();
        }
        return baos.toByteArray();
    }
}
