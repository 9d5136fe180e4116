/*
 * Retrofit declaration of three account endpoints, each returning an RxJava Observable: a Google
 * sign-in exchange that yields a server token, a profile lookup by that token, and purchase
 * confirmation. AccountManager builds the implementation, and LoginFragment and the profile
 * refresh call it.
 */
package app.account;

import com.braranor.account.model.AccountInfo;
import com.braranor.account.model.PurchaseInfo;
import com.braranor.account.model.SubscriptionInfo;
import com.braranor.account.model.TokenInfo;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccountApi {

    @FormUrlEncoded
    @POST("google/authorize")
    Observable<TokenInfo> authorizeGoogle(@Field("id") String id, @Field("id_token") String token, @Field("user_name") String name, @Field("email") String email, @Field("photo_url") String photo, @Field("app_id") String appId);

    @GET("open/userinfo")
    Observable<AccountInfo> fetchUserInfo(@Query("token") String token);

    /**
     * The purchases list is sent as the JSON body through the Gson converter, while the token and
     * app id travel as query parameters.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("v1/google/pay/confirm")
    Observable<List<SubscriptionInfo>> confirmGooglePay(@Query("token") String token, @Query("app_id") String appId, @Body List<PurchaseInfo> purchases);
}
