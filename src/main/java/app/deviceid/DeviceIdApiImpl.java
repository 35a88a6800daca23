package app.deviceid;

import cn.shuzilm.core.DUHelper;
import cn.shuzilm.core.DUService;

import java.util.HashMap;
import java.util.Map;

/**
 * Service-side implementation of the ID service interface. Each call is forwarded to a static
 * DUHelper method, usually along with the value that DUService.a takes from the wrapped service.
 * Every method catches any exception, prints its stack trace and returns a default: 0 for the int
 * queries, an empty string for fetchId and an empty HashMap for the map queries. Exceptions
 * therefore never travel back to the remote caller.
 */
public class DeviceIdApiImpl extends IdServiceStub{
    
    public final DUService service;
    
    public DeviceIdApiImpl(DUService service){
        this.service = service;
    }
    
    @Override
    public void registerCallback(DeviceIdListener listener){
        try{
            DUHelper.c(DUService.a(this.service), listener);
        } catch(Exception e){
            e.printStackTrace();
        }
    }
    
    @Override
    public void removeValue(String key, String value){
        try{
            DUHelper.Y(DUService.a(this.service), key, value);
        } catch(Exception e){
            e.printStackTrace();
        }
    }
    
    @Override
    public void storeValue(String key, String value){
        try{
            DUHelper.h0(DUService.a(this.service), key, value);
        } catch(Exception e){
            e.printStackTrace();
        }
    }
    
    @Override
    public int queryState(String key, String value){
        int state = 0;
        try{
            // queryState and queryCount call DUHelper without the service value.
            state = DUHelper.j0(key, value);
        } catch(Exception e){
            e.printStackTrace();
        }
        return state;
    }
    
    @Override
    public String fetchId(String key, String value){
        // The empty string remains only if the lookup throws. A null returned by DUHelper is
        // passed on unchanged.
        String id = "";
        try{
            id = DUHelper.V(DUService.a(this.service), key, value);
        } catch(Exception e){
            e.printStackTrace();
        }
        return id;
    }
    
    @Override
    public Map getInfoMap(String key, String value, String extra){
        Map map = new HashMap<>();
        try{
            // getInfoMap and requestDetails both use DUHelper.e0. They differ only in the flag and
            // listener: 0 with no listener here, 1 with the caller's listener there.
            map = DUHelper.e0(DUService.a(this.service), key, value, extra, 0, null);
        } catch(Exception e){
            e.printStackTrace();
        }
        return map;
    }
    
    @Override
    public int queryCount(String key, String value){
        int count = 0;
        try{
            count = DUHelper.i0(key, value);
        } catch(Exception e){
            e.printStackTrace();
        }
        return count;
    }
    
    @Override
    public Map requestDetails(String key, String value, String extra, DeviceIdListener listener){
        Map map = new HashMap<>();
        try{
            map = DUHelper.e0(DUService.a(this.service), key, value, extra, 1, listener);
        } catch(Exception e){
            e.printStackTrace();
        }
        return map;
    }
    
    @Override
    public Map requestMap(String key, String value, DeviceIdListener listener){
        Map map = new HashMap<>();
        try{
            // Uses DUHelper.X with the same flag value 1 and the caller's listener as
            // requestDetails.
            map = DUHelper.X(DUService.a(this.service), key, value, 1, listener);
        } catch(Exception e){
            e.printStackTrace();
        }
        return map;
    }
}
