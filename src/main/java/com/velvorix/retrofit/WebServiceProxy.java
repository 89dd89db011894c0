/*
 * Retrofit service interface that declares the app's HTTP endpoints: sign-in and sign-up, OTP
 * handling, password recovery, discount listings, categories, transactions, search and a few
 * utility lookups. Retrofit resolves each path constant against the base URL of the Retrofit
 * instance that builds the proxy. Each method returns a Call, which sends nothing until it is
 * executed or enqueued. Most replies are parsed into a ResponseWrapper around a payload type,
 * while getCountrybyIP, apiGetAddress, checkVersionUpdate and rechargeCard parse the body
 * directly.
 */
package com.velvorix.retrofit;

import com.velvorix.Models.IPModel;
import com.velvorix.Models.VerifyMerchantModel;
import com.velvorix.Models.categories.CategoryDetailModel;
import com.velvorix.Models.categories.ParentCategoriesModel;
import com.velvorix.Models.loginModels.ExpiryRequestResponse;
import com.velvorix.Models.loginModels.OtpWrapper;
import com.velvorix.Models.loginModels.UserData;
import com.velvorix.Models.productModels.AvailedDiscount;
import com.velvorix.Models.productModels.ProductModel;
import com.velvorix.Models.search.SearchSuggestion;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface WebServiceProxy {

    /**
     * Interface fields are implicitly public static final, so these strings can serve as
     * compile-time annotation values here and can also be read by callers.
     */
    String LOGIN = "Auth/SignIn";
    String API_UPDATE_PROFILE = "Customer/UpdateCustomer";


    /**
     * The caller builds the RequestBody, including its media type, and Retrofit sends it as the
     * request body without further conversion.
     */
    @POST(LOGIN)
    Call<ResponseWrapper<UserData>> apiLogin(
            @Body RequestBody signupDetails);

    String SEND_VERIFICATION_CODE = "auth/SignUpMobile";

    @POST(SEND_VERIFICATION_CODE)
    Call<ResponseWrapper<UserData>> apiSendVerificationCode(
            @Body RequestBody signupDetails);


    /**
     * Each map entry becomes one query parameter, with its Integer rendered as text. Retrofit
     * rejects a null key or value with an IllegalArgumentException.
     */
    @GET("Auth/ResendOtp")
    Call<ResponseWrapper<JSONObject>> apiResendOtp(@QueryMap Map<String, Integer> params);


    String VERIFY_CODE = "auth/VerifyMobileUser";

    @POST(VERIFY_CODE)
    Call<ResponseWrapper<UserData>> apiVerifyCode(
            @Body RequestBody signupDetails);


    String SIGN_UP = "Auth/Signup";

    @POST(SIGN_UP)
    Call<ResponseWrapper<UserData>> apiSignUp(
            @Body RequestBody signUpDetails);



    String RESET_PASSWORD = "Auth/CustomerResetPassword";

    @POST(RESET_PASSWORD)
    Call<ResponseWrapper<UserData>> apiResetPassword(
            @Body RequestBody resetPasswordDetails);



    String FORGOT_PASSWORD = "Auth/customerForgotPassword";

    @POST(FORGOT_PASSWORD)
    Call<ResponseWrapper<OtpWrapper>> apiForgotPassword(
            @Body RequestBody forgotPasswordDetails);



    String GET_NEARBY = "Discount/GetNearByDiscounts";


    /**
     * The nearby, popular, highest and featured groups each have a plain, a ByFilter and a
     * ByCategoryId variant with this same map signature, so the caller decides which query keys
     * each variant receives.
     */
    @GET(GET_NEARBY)
    Call<ResponseWrapper<List<ProductModel>>> apiNearbyDiscounts(@QueryMap Map<String, String> params);

    String GET_NEARBY_FILTERED = "Discount/GetNearByDiscountByFilter";

    @GET(GET_NEARBY_FILTERED)
    Call<ResponseWrapper<List<ProductModel>>> apiNearbyDiscountsByFilter(@QueryMap Map<String, String> params);

    String GET_NEARBY_CID = "Discount/GetNearByDiscountByCategoryId";

    @GET(GET_NEARBY_CID)
    Call<ResponseWrapper<List<ProductModel>>> apiNearbyDiscountsByCID(@QueryMap Map<String, String> params);



    String GET_POPULAR = "Discount/GetPopularDiscounts";

    @GET(GET_POPULAR)
    Call<ResponseWrapper<List<ProductModel>>> apiPopularDiscounts(@QueryMap Map<String, String> params);

    String GET_POPULAR_BY_FILTER = "Discount/GetPopularDiscountByFilter";

    @GET(GET_POPULAR_BY_FILTER)
    Call<ResponseWrapper<List<ProductModel>>> apiPopularDiscountByFilter(@QueryMap Map<String, String> params);


    String GET_POPULAR_BY_CID = "Discount/GetPopularDiscountByCategoryId";

    @GET(GET_POPULAR_BY_CID)
    Call<ResponseWrapper<List<ProductModel>>> apiPopularDiscountsByCID(@QueryMap Map<String, String> params);




    String GET_HIGHEST = "Discount/GetHighestDiscounts";

    @GET(GET_HIGHEST)
    Call<ResponseWrapper<List<ProductModel>>> apiHighestDiscounts(@QueryMap Map<String, String> params);

    String GET_HIGH_BY_FILTER = "Discount/GetHighestDiscountByFilter";

    @GET(GET_HIGH_BY_FILTER)
    Call<ResponseWrapper<List<ProductModel>>> apiHighestDiscountByFilter(@QueryMap Map<String, String> params);


    String GET_HIGH_BY_CID = "Discount/GetHighestDiscountByCategoryId";

    @GET(GET_HIGH_BY_CID)
    Call<ResponseWrapper<List<ProductModel>>> apiHighestDiscountsByCID(@QueryMap Map<String, String> params);

    String GET_FEATURED = "Discount/GetFeaturedDiscounts";
    @GET(GET_FEATURED)
    Call<ResponseWrapper<List<ProductModel>>> apiFeaturedDiscounts(@QueryMap Map<String, String> params);


    String GET_FEATURED_BY_FILTER = "Discount/GetFeaturedDiscountByFilter";
    @GET(GET_FEATURED_BY_FILTER)
    Call<ResponseWrapper<List<ProductModel>>> apiFeaturedDiscountByFilter(@QueryMap Map<String, String> params);


    String GET_FEATURED_CID = "Discount/GetFeaturedDiscountByCategoryId";
    @GET(GET_FEATURED_CID)
    Call<ResponseWrapper<List<ProductModel>>> apiFeaturedDiscountsByCID(@QueryMap Map<String, String> params);




    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for mobile sends
     * only merchantId.
     */
    @GET("Discount/GetDiscountDetailByMerchantIdmobile")
    Call<ResponseWrapper<ProductModel>> apiRestaurantDetail(
            @Query("merchantId") String merchantId,
            @Query("Mobile") String mobile
    );



    String GET_ALL_CATEGORIES = "Category/GetParentCategoriesMobile";


    @GET(GET_ALL_CATEGORIES)
    Call<ResponseWrapper<ParentCategoriesModel>> apiCategories();



    String CATEGORY_DETAIL = "Category/GetCategoryDetailById";

    @GET(CATEGORY_DETAIL)
    Call<ResponseWrapper<CategoryDetailModel>> apiCategoryDetail(@Query("categoryId") String catId);



    @POST("Customer/VerifyMerchant")
    Call<ResponseWrapper<List<VerifyMerchantModel>>> apiVerifyMerchant(@Body RequestBody reqData);

    @POST(API_UPDATE_PROFILE)
    Call<ResponseWrapper<Boolean>> apiUpdateProfile(@Body RequestBody reqData);


    String GET_AVAILED_DISCOUNTS = "Customer/GetAllTransactions";

    @GET(GET_AVAILED_DISCOUNTS)
    Call<ResponseWrapper<List<AvailedDiscount>>> apiGetAvailedDiscounts(@Query("userId") String userId);

    String GENERATE_PROMO_CODE = "customer/AvailPromoCode";

    /**
     * The payload stays an unparsed JsonElement, so the caller reads its shape.
     */
    @POST(GENERATE_PROMO_CODE)
    Call<ResponseWrapper<JsonElement>> apiGeneratePromoCode(@Body RequestBody reqData);


    String ADD_TRANSACTION = "Transaction/AddTransaction";

    @POST(ADD_TRANSACTION)
    Call<ResponseWrapper<JsonElement>> apiAddTransaction(@Body RequestBody reqData);


    //Search API's
    String SEARCH_AUTO_COMPLETE = "Discount/GetDiscountSearchSuggestion";

    @GET(SEARCH_AUTO_COMPLETE)
    Call<ResponseWrapper<List<SearchSuggestion>>> apiSearchSuggestions(@Query("searchTerm") String searchTerm);


    String SEARCH_RESTAURANTS = "Discount/GetDiscountBySearch";

    @GET(SEARCH_RESTAURANTS)
    Call<ResponseWrapper<List<ProductModel>>> apiSearchRestaurants(@Query("search") String searchTerm);

    /**
     * The relative path json is resolved against the base URL like every other path, and the body
     * maps straight onto IPModel with no wrapper.
     */
    @GET("json")
    Call<IPModel> getCountrybyIP();


    String APP_VERSION_CHECK = "Discount/VersionUpdate";
    /**
     * With encoded set, the latLng text is inserted without percent-encoding, so a pair such as
     * 31.5,74.3 keeps its literal comma. The sensor flag is sent as true or false.
     */
    @GET("geocode/json")
    Call<JsonObject> apiGetAddress(@Query(value = "latlng", encoded = true) String latLngPairs, @Query(value = "sensor") boolean sensor);

    /**
     * Uses the APP_VERSION_CHECK path declared above apiGetAddress. The versionNo parameter
     * carries whatever name string the caller passes.
     */
    @GET(APP_VERSION_CHECK)
    Call<JsonObject> checkVersionUpdate(@Query(value = "versionNo") String versionName);

    String SUBSCRIBE_TO_TOPIC = "Notification/Subscribe";
    @POST(SUBSCRIBE_TO_TOPIC)
    Call<ResponseWrapper<JsonObject>> subscribeToTopic(@Body RequestBody request);

    String RECHARGE_CARD="customer/rechargeCard";

    /**
     * A GET that passes the card number as the cardNo query parameter and returns the raw JSON
     * reply unwrapped.
     */
    @GET(RECHARGE_CARD)
    Call<JsonElement> rechargeCard(@Query("cardNo") String cardNo);


    String CUSTOM_EXPIRY="customer/GetCustomerExipryDate";

    /**
     * Sends no query parameters or body, and the reply is parsed into ExpiryRequestResponse inside
     * the wrapper.
     */
    @GET(CUSTOM_EXPIRY)
    Call<ResponseWrapper<ExpiryRequestResponse>> getCustomExpiry();
}
