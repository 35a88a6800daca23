package app.deviceid;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import cn.shuzilm.core.AIClient;

/**
 * Reads a device identifier from content providers in one of two ways: a provider method call that
 * returns a Bundle, or a cursor query whose first row holds a value column. Both queries swallow
 * every Throwable and return null when the provider is missing, the result is empty or the call
 * fails. The static readers let other classes run these private queries on a given reader.
 */
public class DeviceIdReader{
    public final AIClient client;
    public Context context;
    /**
     * Each array ends with 0. uriKeyParts gives the URI for type 4, columnKeys the selection
     * argument for type 5, and methodKeys the provider method name.
     */
    public int[] uriKeyParts;
    public int[] columnKeys;
    public int[] methodKeys;
    
    public DeviceIdReader(AIClient client, Context ctx){
        this.client = client;
        // Encoded values, decoded through AIClient.a
        this.uriKeyParts = new int[]{246, 251, 243, 253, 157, 214, 251, 192, 215, 219, 212, 219, 198, 220, 215, 214, 251, 157, 192,
                215, 214, 219, 196, 221, 192, 226, 214, 251, 156, 193, 223, 196, 156, 221, 196, 219, 196, 156, 223, 221,
                209, 157, 157, 136, 198, 220, 215, 198, 220, 221, 209, 0};
        this.columnKeys = new int[]{231, 234, 226, 236, 0};
        this.methodKeys = new int[]{194, 207, 199, 201, 242, 227, 225, 0};
        this.context = ctx;
    }
    
    private String queryProviderId(){
        String id = null;
        try{
            Uri uri = Uri.parse(AIClient.a(this.client, AIClient.l()));
            Bundle result = null;
            
            // Above API 17 a ContentProviderClient is acquired so it can be given back afterwards.
            // Older releases call through the resolver directly.
            if(Build.VERSION.SDK_INT > 17){
                ContentProviderClient provider = this.context.getContentResolver().acquireContentProviderClient(uri);
                if(provider == null)
                    return null;
                result = provider.call(AIClient.a(this.client, this.methodKeys), null, null);
                // From API 24 close is used in place of release to give the client back.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    provider.close();
                else
                    provider.release();
            } else{
                ContentResolver resolver = this.context.getContentResolver();
                result = resolver.call(uri, AIClient.a(this.client, this.methodKeys), null, null);
            }
            if(result == null)
                return null;
            // Only a code of 0 counts as success. A missing code reads as -1 and yields null.
            int code = result.getInt("code", -1);
            if(code == 0){
                id = result.getString("id");
            }
        } catch(Throwable ignored){
        }
        return id;
    }
    
    private String queryCursorValue(int type){
        String value = null;
        try{
            Uri uri;
            Cursor cursor;
            // Type 4 queries only above API 27. Type 5 passes the string built from columnKeys as
            // the only selection argument, with no selection. Any other type returns null.
            if(type == 4){
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1){
                    uri = Uri.parse(AIClient.a(this.client, this.uriKeyParts));
                    cursor = this.context.getContentResolver().query(uri, null, null, null, null);
                } else
                    cursor = null;
            } else if(type == 5){
                uri = Uri.parse(AIClient.a(this.client, AIClient.h()));
                cursor = this.context.getContentResolver().query(uri, null, null, new String[]{AIClient.a(this.client, this.columnKeys)}, null);
            } else
                cursor = null;
            if(cursor != null){
                // A cursor that is already closed is neither read nor closed again. Only the first
                // row's value column is read.
                if(!cursor.isClosed()){
                    if(cursor.moveToNext()){
                        value = cursor.getString(cursor.getColumnIndex("value"));
                    }
                    cursor.close();
                }
            }
        } catch(Throwable ignored){
        }
        return value;
    }
    
    /**
     * Static accessors that run the private queries on the given reader.
     */
    public static String readProviderId(DeviceIdReader reader){
        return reader.queryProviderId();
    }
    
    public static String readCursorValue(DeviceIdReader reader, int type){
        return reader.queryCursorValue(type);
    }
}
