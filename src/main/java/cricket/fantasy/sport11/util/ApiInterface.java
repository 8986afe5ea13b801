package cricket.fantasy.sport11.util;

import cricket.fantasy.sport11.model.ResponseModel;

import unnamed.bzm;
import unnamed.cai;
import unnamed.cas;
import unnamed.caw;

/**
 * Both methods share the same annotations and take the same string argument; only the wrapped
 * result type differs.
 */
public interface ApiInterface {

    @caw(a = "v1")
    @cas(a = "Content-Type: application/json")
    bzm<ResponseModel> getSportResponse(@cai String data);
    @caw(a = "v1")
    @cas(a = "Content-Type: application/json")
    bzm<String> getdata(@cai String data);
}
