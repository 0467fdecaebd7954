package mellero.monish.motorlogbook.util;

import mellero.monish.motorlogbook.Model.Constants;
import mellero.monish.motorlogbook.Model.ErrorResponse;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RetrofitError;

/**
 * Builds the web service client on the current Constants.BASE_URL. Every call carries the session
 * cookie that the last login handed to addRequestInterceptor. An error body that is not the
 * service's JSON (an error page, say) is dropped, so the callbacks' getBodyAs gives null for it
 * instead of throwing.
 */
public class RestAdapter {
    private static String sessionCookie = "";

    public static void addRequestInterceptor(String cookie) {
        // Only the name=value pair goes back; attributes such as Path stay with the server.
        sessionCookie = cookie.split(";")[0].trim();
    }

    public static retrofit.RestAdapter getRestAdapter() {
        return new retrofit.RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        if (!sessionCookie.equals("")) {
                            request.addHeader("Cookie", sessionCookie);
                        }
                    }
                })
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError cause) {
                        try {
                            cause.getBodyAs(ErrorResponse.class);
                            return cause;
                        } catch (RuntimeException unreadable) {
                            return new Exception(cause.getMessage(), unreadable);
                        }
                    }
                })
                .build();
    }
}
