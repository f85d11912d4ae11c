/*
 * Exposes each operation of a remote SOAP web service as a blocking Java method that returns the
 * service's reply as a plain string. Every public method runs the same sequence: build a
 * SoapObject named after the remote operation, attach named and typed parameters in a fixed order,
 * wrap it in a SOAP 1.1 envelope with ksoap2's .NET encoding switched on, post it over HTTP to the
 * shared endpoint, and read back one primitive result. The only state the methods share is the
 * three static strings for the action prefix, the namespace and the endpoint. No instance fields
 * exist, so one instance can serve any mix of calls. Exceptions raised during a call are caught
 * and turned into a returned string, so callers must check the reply text rather than catch
 * anything.
 */
package girls.username.girls_username_for_kik.activity;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HttpHandler {

    private static final String TAG = HttpHandler.class.getSimpleName();

    /**
     * Prefix of the SOAPAction header. Each call appends its operation name to it, so for getCred
     * the action is this string followed by getCred.
     */
    private static String SOAP_ACTION = "http://tempuri000.org/";
    /**
     * Namespace of every request element. It holds the same text as the action prefix, which keeps
     * the element name and the action pointing at the same operation.
     */
    private static String NAMESPACE = "http://tempuri000.org/";
    /**
     * Read once, when the class is initialised, from the system property backend.url, with the
     * built-in endpoint used when that property is unset. Because the field is static, setting the
     * property after the class has loaded has no effect on later calls.
     */
    private static String URL = System.getProperty("backend.url", "https://app-backend.example/WebService_Kik_Usernames.asmx");




    /**
     * Fetches a filtered listing from getKikGirls_test, sending seven parameters in the order Id,
     * LastCount, MinAge, MaxAge, Gender, Social, CountrySelect. The three numeric filters are
     * typed Integer, so they go on the wire as integers, while the rest are strings. Returns the
     * service's raw string unparsed, or the literal Error occured when the call or the cast fails.
     */
    public String get_kikUser(String id,Integer lastcount,Integer minage,Integer maxage,String gender,String social,String country){

        // Used both as the request element name and as the suffix of the SOAP action, so this
        // single string decides which remote operation runs.
        String METHOD_NAME="getKikGirls_test";
        // Every path reassigns this value, either on success or in the catch, so the empty default
        // is never returned as is.
        String response="";


        // The request element lives in NAMESPACE and carries the operation name. The parameters
        // below become its child elements.
        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        // Each PropertyInfo pairs a wire name with a value and a type. The names must match the
        // remote parameter names exactly, because the service binds parameters by name, and
        // addProperty keeps them in the order they are added.
        PropertyInfo property2 =new PropertyInfo();
        property2.setName("Id");
        property2.setValue(id);
        property2.setType(String.class);
        request.addProperty(property2);

        PropertyInfo property3 =new PropertyInfo();
        property3.setName("LastCount");
        // Boxed Integer rather than int, so callers pass an object and the declared type tells the
        // serializer to write it as an integer.
        property3.setValue(lastcount);
        property3.setType(Integer.class);
        request.addProperty(property3);

        PropertyInfo property4 =new PropertyInfo();
        property4.setName("MinAge");
        property4.setValue(minage);
        property4.setType(Integer.class);
        request.addProperty(property4);

        PropertyInfo property5 =new PropertyInfo();
        property5.setName("MaxAge");
        property5.setValue(maxage);
        property5.setType(Integer.class);
        request.addProperty(property5);

        PropertyInfo property6 =new PropertyInfo();
        property6.setName("Gender");
        property6.setValue(gender);
        property6.setType(String.class);
        request.addProperty(property6);

        PropertyInfo property7 =new PropertyInfo();
        property7.setName("Social");
        property7.setValue(social);
        property7.setType(String.class);
        request.addProperty(property7);

        PropertyInfo property8 =new PropertyInfo();
        property8.setName("CountrySelect");
        property8.setValue(country);
        property8.setType(String.class);
        request.addProperty(property8);


        // SOAP 1.1 envelope. Setting dotNet to true selects ksoap2's encoding mode for .NET-style
        // services, and every method in this class uses that same pair of settings.
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        // The request must be attached before call runs, since call serializes whatever output
        // object the envelope holds at that moment.
        sse.setOutputSoapObject(request);


        // A fresh transport is created for each call, so no connection state carries over between
        // methods or between calls.
        HttpTransportSE ht = new HttpTransportSE(URL);

        try {
            // Blocks the calling thread until the service replies or the transport fails. The
            // action sent here is NAMESPACE-style prefix plus getKikGirls_test.
            ht.call(SOAP_ACTION + METHOD_NAME, sse);
            // The reply is assumed to be a single primitive. If the service returns a complex
            // object instead, the cast throws ClassCastException, and the catch below turns that
            // into the error string.
            response = ((SoapPrimitive)sse.getResponse()).toString();
        } catch (Exception e) {
            // Network errors, SOAP faults, parse errors and the cast failure all end up here as
            // Exception. The stack trace goes to standard error, and the caller receives only the
            // fixed text below.
            e.printStackTrace();
            // Callers can detect failure only by comparing the reply with this exact literal.
            response  ="Error occured";
        }
        return response;
    }




    /**
     * Sends a single Id to getKikUserProfile and returns the raw reply. It uses the same envelope,
     * transport and error handling as get_kikUser.
     */
    public String get_kikUser_profile(String id){

        String METHOD_NAME="getKikUserProfile";
        String response="";


        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        PropertyInfo property2 =new PropertyInfo();
        property2.setName("Id");
        property2.setValue(id);
        property2.setType(String.class);
        request.addProperty(property2);



        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(URL);

        try {
            ht.call(SOAP_ACTION + METHOD_NAME, sse);
            // Same primitive cast as above, so a structured profile object from the service would
            // surface as Error occured rather than as data.
            response = ((SoapPrimitive)sse.getResponse()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            response  ="Error occured";
        }
        return response;
    }

    /**
     * Sends Id to getKikUser_Shout_All and returns the reply string unchanged.
     */
    public String get_kikUser_shout(String id){

        String METHOD_NAME="getKikUser_Shout_All";
        String response="";


        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        PropertyInfo property2 =new PropertyInfo();
        property2.setName("Id");
        property2.setValue(id);
        property2.setType(String.class);
        request.addProperty(property2);



        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(URL);

        try {
            ht.call(SOAP_ACTION + METHOD_NAME, sse);
            response = ((SoapPrimitive)sse.getResponse()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            response  ="Error occured";
        }
        return response;
    }

    /**
     * Sends UserEmailId to insertKikUser_Shout. This operation is keyed by email, while
     * get_kikUser_shout reads by Id, so callers need both values.
     */
    public String insert_kikUser_shout(String userEmailId){

        String METHOD_NAME="insertKikUser_Shout";
        String response="";


        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        PropertyInfo property2 =new PropertyInfo();
        // The wire name here is UserEmailId, not the EmailId used by the login and profile
        // methods.
        property2.setName("UserEmailId");
        property2.setValue(userEmailId);
        property2.setType(String.class);
        request.addProperty(property2);



        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(URL);

        try {
            ht.call(SOAP_ACTION + METHOD_NAME, sse);
            response = ((SoapPrimitive)sse.getResponse()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            response  ="Error occured";
        }
        return response;
    }

  /**
   * Sends Id to getCred and returns whatever string the service produces, without interpreting it.
   */
  public String get_kikUser_cred(String id){

        String METHOD_NAME="getCred";
        String response="";


        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        PropertyInfo property2 =new PropertyInfo();
        property2.setName("Id");
        property2.setValue(id);
        property2.setType(String.class);
        request.addProperty(property2);



        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(URL);

        try {
            ht.call(SOAP_ACTION + METHOD_NAME, sse);
            response = ((SoapPrimitive)sse.getResponse()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            response  ="Error occured";
        }
        return response;
    }

    /**
     * Sends EmailId and Pass to getkikUserLogin. The reply is returned unchanged, so deciding
     * whether the login succeeded is left to the caller.
     */
    public String get_kikUser_Login(String emailid,String pass){

        String METHOD_NAME="getkikUserLogin";
        String response="";


        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        PropertyInfo property2 =new PropertyInfo();
        property2.setName("EmailId");
        property2.setValue(emailid);
        property2.setType(String.class);
        request.addProperty(property2);

        // Pass is sent as an ordinary string-typed parameter, exactly as the caller passes it.
        PropertyInfo property3 =new PropertyInfo();
        property3.setName("Pass");
        property3.setValue(pass);
        property3.setType(String.class);
        request.addProperty(property3);



        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(URL);

        try {
            ht.call(SOAP_ACTION + METHOD_NAME, sse);
            response = ((SoapPrimitive)sse.getResponse()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            response  ="Error occured";
        }
        return response;
    }


    /**
     * Creates an account through insert_kikUser with eleven string parameters, sent in the order
     * EmailId, Pass, UserName, Age, Gender, GenderInterest, Country, KikId, SnapId, InstaId, Bio.
     * Age is typed String here, unlike the Integer age filters in get_kikUser.
     */
    public String insert_kikUser_profile(String emailId,String pass,String username,String age,String gender,String genderInterest,String country,String kikId,String snapId,String instaId,String bio){

        String METHOD_NAME="insert_kikUser";
        String response="";


        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        PropertyInfo property2 =new PropertyInfo();
        property2.setName("EmailId");
        property2.setValue(emailId);
        property2.setType(String.class);
        request.addProperty(property2);

        PropertyInfo property3 =new PropertyInfo();
        property3.setName("Pass");
        property3.setValue(pass);
        property3.setType(String.class);
        request.addProperty(property3);

        PropertyInfo property4 =new PropertyInfo();
        property4.setName("UserName");
        property4.setValue(username);
        property4.setType(String.class);
        request.addProperty(property4);

        PropertyInfo property5 =new PropertyInfo();
        property5.setName("Age");
        property5.setValue(age);
        property5.setType(String.class);
        // Age goes out as text, so any numeric checking happens on the service side, not here.
        request.addProperty(property5);

        PropertyInfo property6 =new PropertyInfo();
        property6.setName("Gender");
        property6.setValue(gender);
        property6.setType(String.class);
        request.addProperty(property6);

        PropertyInfo property7 =new PropertyInfo();
        property7.setName("GenderInterest");
        property7.setValue(genderInterest);
        property7.setType(String.class);
        request.addProperty(property7);

        PropertyInfo property8 =new PropertyInfo();
        property8.setName("Country");
        property8.setValue(country);
        property8.setType(String.class);
        request.addProperty(property8);

        PropertyInfo property9 =new PropertyInfo();
        property9.setName("KikId");
        property9.setValue(kikId);
        property9.setType(String.class);
        request.addProperty(property9);

        PropertyInfo property10 =new PropertyInfo();
        property10.setName("SnapId");
        property10.setValue(snapId);
        property10.setType(String.class);
        request.addProperty(property10);

        PropertyInfo property11 =new PropertyInfo();
        property11.setName("InstaId");
        property11.setValue(instaId);
        property11.setType(String.class);
        request.addProperty(property11);

        PropertyInfo property12 =new PropertyInfo();
        property12.setName("Bio");
        property12.setValue(bio);
        property12.setType(String.class);
        request.addProperty(property12);


        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(URL);

        try {
            ht.call(SOAP_ACTION + METHOD_NAME, sse);
            // On success this holds the service's reply to the insert. Any exception, including a
            // fault raised by the service, becomes Error occured.
            response = ((SoapPrimitive)sse.getResponse()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            response  ="Error occured";
        }
        return response;
    }


    /**
     * Updates a profile through UpdateKikUserProfile with eight strings keyed by EmailId. Unlike
     * insert_kikUser_profile, it sends no Pass, Country or GenderInterest, and Bio is placed
     * before the social ids.
     */
    public String update_kikUser_profile(String emailId,String username,String age,String gender,String bio,String kikId,String snapId,String instaId){

        String METHOD_NAME="UpdateKikUserProfile";
        String response="";


        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        PropertyInfo property2 =new PropertyInfo();
        property2.setName("EmailId");
        property2.setValue(emailId);
        property2.setType(String.class);
        request.addProperty(property2);

        // Variable numbering skips property3. Only the wire names and the addProperty order affect
        // the request.
        PropertyInfo property4 =new PropertyInfo();
        property4.setName("UserName");
        property4.setValue(username);
        property4.setType(String.class);
        request.addProperty(property4);

        PropertyInfo property5 =new PropertyInfo();
        property5.setName("Age");
        property5.setValue(age);
        property5.setType(String.class);
        request.addProperty(property5);

        PropertyInfo property6 =new PropertyInfo();
        property6.setName("Gender");
        property6.setValue(gender);
        property6.setType(String.class);
        request.addProperty(property6);

        PropertyInfo property7 =new PropertyInfo();
        property7.setName("Bio");
        property7.setValue(bio);
        property7.setType(String.class);
        request.addProperty(property7);

        PropertyInfo property8 =new PropertyInfo();
        property8.setName("KikId");
        property8.setValue(kikId);
        property8.setType(String.class);
        request.addProperty(property8);

        PropertyInfo property9 =new PropertyInfo();
        property9.setName("SnapId");
        property9.setValue(snapId);
        property9.setType(String.class);
        request.addProperty(property9);

        PropertyInfo property10 =new PropertyInfo();
        property10.setName("InstaId");
        property10.setValue(instaId);
        property10.setType(String.class);
        request.addProperty(property10);




        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(URL);

        try {
            ht.call(SOAP_ACTION + METHOD_NAME, sse);
            response = ((SoapPrimitive)sse.getResponse()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            response  ="Error occured";
        }
        return response;
    }

    /**
     * Sends one column update to UpdateKikGirls_Profile_by_collm: the row Id, a column name and
     * the new value, all as strings. The client does not check Col_name, so whatever text the
     * caller passes reaches the service as given.
     */
    public String update_kikUser_profile_by_column(String id,String col_name,String col_val){

        String METHOD_NAME="UpdateKikGirls_Profile_by_collm";
        String response="";


        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        PropertyInfo property2 =new PropertyInfo();
        property2.setName("Id");
        property2.setValue(id);
        property2.setType(String.class);
        request.addProperty(property2);

        PropertyInfo property4 =new PropertyInfo();
        // The wire names Col_name and Col_val use mixed case, and they must match the service's
        // parameter names exactly.
        property4.setName("Col_name");
        property4.setValue(col_name);
        property4.setType(String.class);
        request.addProperty(property4);

        PropertyInfo property5 =new PropertyInfo();
        property5.setName("Col_val");
        property5.setValue(col_val);
        property5.setType(String.class);
        request.addProperty(property5);


        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(URL);

        try {
            ht.call(SOAP_ACTION + METHOD_NAME, sse);
            response = ((SoapPrimitive)sse.getResponse()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            response  ="Error occured";
        }
        return response;
    }

    /**
     * Sends EmailId plus KikId, SnapId and InstaId to UpdateKikGirls_Profile_by_collm_social. All
     * four always go together, so updating one id means passing the current values of the other
     * two.
     */
    public String update_kikUser_profile_by_column_social(String emailid,String kikid,String snapid,String instaid){

        String METHOD_NAME="UpdateKikGirls_Profile_by_collm_social";
        String response="";


        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        PropertyInfo property1 =new PropertyInfo();
        property1.setName("EmailId");
        property1.setValue(emailid);
        property1.setType(String.class);
        request.addProperty(property1);

        PropertyInfo property2 =new PropertyInfo();
        property2.setName("KikId");
        property2.setValue(kikid);
        property2.setType(String.class);
        request.addProperty(property2);

        PropertyInfo property3 =new PropertyInfo();
        property3.setName("SnapId");
        property3.setValue(snapid);
        property3.setType(String.class);
        request.addProperty(property3);

        PropertyInfo property4 =new PropertyInfo();
        property4.setName("InstaId");
        property4.setValue(instaid);
        property4.setType(String.class);
        request.addProperty(property4);





        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(URL);

        try {
            ht.call(SOAP_ACTION + METHOD_NAME, sse);
            response = ((SoapPrimitive)sse.getResponse()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            response  ="Error occured";
        }
        return response;
    }


    /**
     * Sends Id and an Integer LastCount to getKikUserLikeUser. It has the same shape as
     * get_kikUserMyLikeUser, and only the operation name differs.
     */
    public String get_kikUserLikeUser(String id,Integer lastcount){

        String METHOD_NAME="getKikUserLikeUser";
        String response="";


        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        PropertyInfo property2 =new PropertyInfo();
        property2.setName("Id");
        property2.setValue(id);
        property2.setType(String.class);
        request.addProperty(property2);

        PropertyInfo property3 =new PropertyInfo();
        property3.setName("LastCount");
        // Typed Integer, as in get_kikUser, so the serializer writes a number rather than a
        // string.
        property3.setValue(lastcount);
        property3.setType(Integer.class);
        request.addProperty(property3);



        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(URL);

        try {
            ht.call(SOAP_ACTION + METHOD_NAME, sse);
            response = ((SoapPrimitive)sse.getResponse()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            response  ="Error occured";
        }
        return response;
    }

    /**
     * Sends Id and LastCount to getKikUserMyLikeUser and returns the raw reply.
     */
    public String get_kikUserMyLikeUser(String id,Integer lastcount){

        String METHOD_NAME="getKikUserMyLikeUser";
        String response="";


        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        PropertyInfo property2 =new PropertyInfo();
        property2.setName("Id");
        property2.setValue(id);
        property2.setType(String.class);
        request.addProperty(property2);

        PropertyInfo property3 =new PropertyInfo();
        property3.setName("LastCount");
        property3.setValue(lastcount);
        property3.setType(Integer.class);
        request.addProperty(property3);



        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(URL);

        try {
            ht.call(SOAP_ACTION + METHOD_NAME, sse);
            response = ((SoapPrimitive)sse.getResponse()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            response  ="Error occured";
        }
        return response;
    }


    /**
     * Sends Id and the id of the other user to setKikGirlsLikes.
     */
    public String setKikGirlsLikes(String id,String getlikesId){

        String METHOD_NAME="setKikGirlsLikes";
        String response="";


        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        PropertyInfo property2 =new PropertyInfo();
        property2.setName("Id");
        property2.setValue(id);
        property2.setType(String.class);
        request.addProperty(property2);

        PropertyInfo property3 =new PropertyInfo();
        // The wire name GetLikeUserId is also used by setKikGirlsUnLikes, so only the operation
        // name tells the two requests apart.
        property3.setName("GetLikeUserId");
        property3.setValue(getlikesId);
        property3.setType(String.class);
        request.addProperty(property3);



        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(URL);

        try {
            ht.call(SOAP_ACTION + METHOD_NAME, sse);
            response = ((SoapPrimitive)sse.getResponse()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            response  ="Error occured";
        }
        return response;
    }

    /**
     * Sends Id and the other user's id to setKikGirlsUnLikes. The second value still goes out
     * under the name GetLikeUserId.
     */
    public String setKikGirlsUnLikes(String id,String getUnlikesId){

        String METHOD_NAME="setKikGirlsUnLikes";
        String response="";


        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        PropertyInfo property2 =new PropertyInfo();
        property2.setName("Id");
        property2.setValue(id);
        property2.setType(String.class);
        request.addProperty(property2);

        PropertyInfo property3 =new PropertyInfo();
        property3.setName("GetLikeUserId");
        property3.setValue(getUnlikesId);
        property3.setType(String.class);
        request.addProperty(property3);



        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(URL);

        try {
            ht.call(SOAP_ACTION + METHOD_NAME, sse);
            response = ((SoapPrimitive)sse.getResponse()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            response  ="Error occured";
        }
        return response;
    }

    /**
     * Sends Id and a free-text Report to setKikGirls_Report. The report text is passed through
     * exactly as given.
     */
    public String setKikGirls_Report(String id,String report){

        String METHOD_NAME="setKikGirls_Report";
        String response="";


        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        PropertyInfo property2 =new PropertyInfo();
        property2.setName("Id");
        property2.setValue(id);
        property2.setType(String.class);
        request.addProperty(property2);

        PropertyInfo property3 =new PropertyInfo();
        property3.setName("Report");
        property3.setValue(report);
        property3.setType(String.class);
        request.addProperty(property3);



        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(URL);

        try {
            ht.call(SOAP_ACTION + METHOD_NAME, sse);
            response = ((SoapPrimitive)sse.getResponse()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            response  ="Error occured";
        }
        return response;
    }

    /**
     * Sends an image with UserId and the new and old image names to the upload operation. The
     * image is a String-typed property, so the caller must supply it already converted to text.
     */
    public String upload_kikUserImg(String image,String userid,String newimg,String oldimg){

        String METHOD_NAME="upload";
        String response="";


        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        PropertyInfo property1 =new PropertyInfo();
        // This wire name is lower-case image, while every other parameter name in the class starts
        // with a capital letter.
        property1.setName("image");
        property1.setValue(image);
        property1.setType(String.class);
        request.addProperty(property1);

        PropertyInfo property2 =new PropertyInfo();
        property2.setName("UserId");
        property2.setValue(userid);
        property2.setType(String.class);
        request.addProperty(property2);

        PropertyInfo property3 =new PropertyInfo();
        property3.setName("UserNewImgName");
        property3.setValue(newimg);
        property3.setType(String.class);
        request.addProperty(property3);

        PropertyInfo property4 =new PropertyInfo();
        property4.setName("UserOldImgName");
        property4.setValue(oldimg);
        property4.setType(String.class);
        request.addProperty(property4);



        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(URL);

        try {
            ht.call(SOAP_ACTION + METHOD_NAME, sse);
            // A successful upload's reply is returned as text. A failed upload yields Error
            // occured, with the stack trace printed to standard error.
            response = ((SoapPrimitive)sse.getResponse()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            response  ="Error occured";
        }
        return response;
    }


    /**
     * Same four parameters as upload_kikUserImg, but sent to upload_test, so both methods share
     * the caller's argument order.
     */
    public String upload_kikUserImg_test(String image,String userid,String newimg,String oldimg){

        String METHOD_NAME="upload_test";
        String response="";


        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        PropertyInfo property1 =new PropertyInfo();
        property1.setName("image");
        property1.setValue(image);
        property1.setType(String.class);
        request.addProperty(property1);

        PropertyInfo property2 =new PropertyInfo();
        property2.setName("UserId");
        property2.setValue(userid);
        property2.setType(String.class);
        request.addProperty(property2);

        PropertyInfo property3 =new PropertyInfo();
        property3.setName("UserNewImgName");
        property3.setValue(newimg);
        property3.setType(String.class);
        request.addProperty(property3);

        PropertyInfo property4 =new PropertyInfo();
        property4.setName("UserOldImgName");
        property4.setValue(oldimg);
        property4.setType(String.class);
        request.addProperty(property4);



        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(URL);

        try {
            ht.call(SOAP_ACTION + METHOD_NAME, sse);
            response = ((SoapPrimitive)sse.getResponse()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            response  ="Error occured";
        }
        return response;
    }


    /**
     * Sends only an image to upload_signup_test. It is the one method whose failure result is the
     * exception's own text instead of the fixed literal.
     */
    public String upload_kikUserImg_signup_test(String image){

        String METHOD_NAME="upload_signup_test";
        String response="";


        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        PropertyInfo property1 =new PropertyInfo();
        property1.setName("image");
        property1.setValue(image);
        property1.setType(String.class);
        request.addProperty(property1);




        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(URL);

        try {
            ht.call(SOAP_ACTION + METHOD_NAME, sse);
            response = ((SoapPrimitive)sse.getResponse()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Returns e.toString(), the exception class name plus its message. Callers checking
            // for the Error occured literal will therefore miss failures from this method.
            response  =e.toString();
        }
        return response;
    }

    /**
     * Sends EmailId to sendkikUserMail and returns the service's reply. Whether any mail was
     * actually sent is visible only through that reply text.
     */
    public String send_mail_Pass_kikUser(String emailid){

        String METHOD_NAME="sendkikUserMail";
        String response="";


        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        PropertyInfo property1 =new PropertyInfo();
        property1.setName("EmailId");
        property1.setValue(emailid);
        property1.setType(String.class);
        request.addProperty(property1);





        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(URL);

        try {
            ht.call(SOAP_ACTION + METHOD_NAME, sse);
            response = ((SoapPrimitive)sse.getResponse()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            response  ="Error occured";
        }
        return response;
    }


    /**
     * Sends EmailId to DeleteKikUserProfile. The profile is identified by email here rather than
     * by the Id used by the read methods.
     */
    public String DeleteKikUserProfile(String emailid){

        String METHOD_NAME="DeleteKikUserProfile";
        String response="";


        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        PropertyInfo property1 =new PropertyInfo();
        property1.setName("EmailId");
        property1.setValue(emailid);
        property1.setType(String.class);
        request.addProperty(property1);





        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(URL);

        try {
            ht.call(SOAP_ACTION + METHOD_NAME, sse);
            // The deletion's outcome comes back only as the primitive reply string, and a failed
            // call cannot be told apart from other failures except by the Error occured literal.
            response = ((SoapPrimitive)sse.getResponse()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            response  ="Error occured";
        }
        return response;
    }


    /**
     * Sends an image and EmailId to upload_signup. It differs from upload_kikUserImg_signup_test
     * by the extra EmailId and by returning the fixed error literal on failure.
     */
    public String upload_kikUserImg_signup(String image,String emailid){

        String METHOD_NAME="upload_signup";
        String response="";


        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        PropertyInfo property1 =new PropertyInfo();
        property1.setName("image");
        property1.setValue(image);
        property1.setType(String.class);
        request.addProperty(property1);

        PropertyInfo property2 =new PropertyInfo();
        property2.setName("EmailId");
        property2.setValue(emailid);
        property2.setType(String.class);
        request.addProperty(property2);




        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(URL);

        try {
            ht.call(SOAP_ACTION + METHOD_NAME, sse);
            response = ((SoapPrimitive)sse.getResponse()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            response  ="Error occured";
        }
        return response;
    }


    /**
     * Sends UserEmailId to setKikUser_Vip. The remote name differs in case from this Java method's
     * name, and only METHOD_NAME matters on the wire.
     */
    public String SetKikUser_VIP(String userEmaiId){

        String METHOD_NAME="setKikUser_Vip";
        String response="";


        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

        PropertyInfo property1 =new PropertyInfo();
        property1.setName("UserEmailId");
        property1.setValue(userEmaiId);
        property1.setType(String.class);
        request.addProperty(property1);

        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);


        HttpTransportSE ht = new HttpTransportSE(URL);

        try {
            ht.call(SOAP_ACTION + METHOD_NAME, sse);
            // As elsewhere, the reply must be a primitive for this cast to succeed. Otherwise the
            // caller receives Error occured.
            response = ((SoapPrimitive)sse.getResponse()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            response  ="Error occured";
        }
        return response;
    }


}
