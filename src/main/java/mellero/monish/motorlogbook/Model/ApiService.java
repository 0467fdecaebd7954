/*
 * Declares the web service's calls for Retrofit's interface proxy, which util.RestAdapter creates.
 * Every method returns void and takes a Callback last, so each call runs in the background and
 * hands the parsed JSON answer, or a RetrofitError, to that callback on the main thread. The @GET
 * methods put their arguments in the URL query, while the posts send either form fields or a JSON
 * body.
 */
package mellero.monish.motorlogbook.Model;

import java.util.List;

import mellero.monish.motorlogbook.Presenter.HistoryList;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * The motor log-book web service, under Constants.BASE_URL.
 */
public interface ApiService {

    /**
     * Sends the three values as a form-encoded body, and the answer's keys fill LoginResponse.
     */
    @FormUrlEncoded
    @POST("/postUserDetail")
    void postUserDetail(@Field("UserCode") String userCode, @Field("Password") String password,
                        @Field("DeviceId") String deviceId, Callback<LoginResponse> callback);

    @FormUrlEncoded
    @POST("/postCompanyResponse")
    void postCompanyResponse(@Field("CoCode") String coCode, @Field("SiteCode") String siteCode,
                             @Field("AccPKId") int accPKId, Callback<ConnectionStringResponse> callback);

    @GET("/GetCompanyList")
    void GetCompanyList(Callback<List<CompanyList>> callback);

    @GET("/GetSiteList")
    void GetSiteList(@Query("CoCode") String coCode, Callback<List<SlectedCompanyList>> callback);

    @GET("/GetAccountingPeriod")
    void GetAccountingPeriod(@Query("CoCode") String coCode, Callback<List<AccountingResponse>> callback);

    @GET("/GetVehicleList")
    void GetVehicleList(Callback<List<VehicleListResponse>> callback);

    @GET("/GetVehicleOutList")
    void GetVehicleOutList(Callback<List<VehicleIN>> callback);

    @GET("/GetVehicleInList")
    void GetVehicleInList(Callback<List<VehicleOut>> callback);

    /**
     * The device id goes in the query string and the entry goes as a JSON body; the reply is read
     * back into the same class.
     */
    @POST("/VehicleOutEntry")
    void VehicleOutEntry(@Query("DeviceId") String deviceId, @Body SendVechOutBody body, Callback<SendVechOutBody> callback);

    @POST("/VehicleInEntry")
    void VehicleInEntry(@Query("DeviceId") String deviceId, @Body SendVechInBody body, Callback<SendVechInBody> callback);

    @GET("/GetFuelConsSummary")
    void GetFuelConsSummary(@Query("VehicleId") String vehicleId, Callback<GetFuelConsSummary> callback);

    @GET("/GetVehicleLogView")
    void GetVehicleLogView(@Query("Date") String date, Callback<List<HistoryList>> callback);

    /**
     * Unlike GetVehicleLogView's single date, this narrows the log to a date range and one
     * vehicle.
     */
    @GET("/GetVehicleLogViewV1")
    void GetVehicleLogViewV1(@Query("FromDate") String fromDate, @Query("ToDate") String toDate,
                             @Query("VehicleId") String vehicleId, Callback<List<HistoryList>> callback);
}
