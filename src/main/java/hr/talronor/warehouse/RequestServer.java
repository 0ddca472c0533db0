/*
 * Sends a SOAP request with two string parameters to the transfer web server and returns the reply
 * as text. Each public method selects one remote operation by setting the action and method name,
 * reloads the server address from funkcije.pubWebServerPrijenos, and then calls postDataHttp.
 * postDataHttp builds the envelope, calls the server and turns any failure into "#err".
 */
package hr.talronor.warehouse;

import android.util.Log;

import hr.talronor.warehouse.utils.funkcije;

import java.io.IOException;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class RequestServer
{
    /**
     * Namespace shared by every operation; each action string below is this namespace followed by
     * IWMservis/ and the method name.
     */
    private static final String NAMESPACE = "http://tempuri.org/";
    /**
     * These fields belong to each instance, so requests on other instances cannot change them.
     * Each public method sets them right before postDataHttp reads them.
     */
    private String URL = funkcije.pubWebServerPrijenos;
    private String SOAP_ACTION = "http://tempuri.org/IWMservis/ProcessData";

    private String METHOD_NAME = "ProcessData";

    public String posaljiZahtjevImovina(String oznaka, String podaci)
    {
        SOAP_ACTION = "http://tempuri.org/IWMservis/ProcessImovina";
        METHOD_NAME = "ProcessImovina";

        // Reading the address on every call picks up a changed server setting without creating a
        // new RequestServer.
        URL = funkcije.pubWebServerPrijenos;
        return postDataHttp( oznaka,  podaci);
    }

    public String posaljiZahtjevProizvodnja(String oznaka, String podaci)
    {
        SOAP_ACTION = "http://tempuri.org/IWMservis/ProcessProizvodnja";
        METHOD_NAME = "ProcessProizvodnja";

        URL = funkcije.pubWebServerPrijenos;
        return postDataHttp( oznaka,  podaci);
    }

    public String posaljiZahtjev(String oznaka, String podaci)
    {
        SOAP_ACTION = "http://tempuri.org/IWMservis/ProcessData";
        METHOD_NAME = "ProcessData";

        URL = funkcije.pubWebServerPrijenos;
        return postDataHttp( oznaka,  podaci);
    }

    public String posaljiZahtjevASS(String oznaka, String podaci)
    {
        SOAP_ACTION = "http://tempuri.org/IWMservis/ProcessASS";
        METHOD_NAME = "ProcessASS";

        URL = funkcije.pubWebServerPrijenos;
        return postDataHttp( oznaka,  podaci);
    }

    public String posaljiZahtjevNFC(String oznaka, String podaci)
    {
        SOAP_ACTION = "http://tempuri.org/IWMservis/ProcessNFC";
        METHOD_NAME = "ProcessNFC";

        URL = funkcije.pubWebServerPrijenos;
        return postDataHttp( oznaka,  podaci);
    }

    public String posaljiZahtjevPilana(String oznaka, String podaci)
    {
        SOAP_ACTION = "http://tempuri.org/IWMservis/ProcessPilana";
        METHOD_NAME = "ProcessPilana";

        URL = funkcije.pubWebServerPrijenos;
        return postDataHttp( oznaka,  podaci);
    }

    public String posaljiZahtjevSmjestajRobe(String oznaka, String podaci)
    {
        SOAP_ACTION = "http://tempuri.org/IWMservis/ProcessSmjestajRobe";
        METHOD_NAME = "ProcessSmjestajRobe";

        URL = funkcije.pubWebServerPrijenos;
        return postDataHttp( oznaka,  podaci);
    }

    public String posaljiZahtjevSkladistenje(String oznaka, String podaci) {
        // The assignment order here differs from the other methods, which is harmless because
        // postDataHttp reads the fields only after all three are set.
        URL = funkcije.pubWebServerPrijenos;
        SOAP_ACTION = "http://tempuri.org/IWMservis/SkladistenjeRobeManager";
        METHOD_NAME = "SkladistenjeRobeManager";
        return postDataHttp(oznaka, podaci);
    }

    /**
     * Metoda za slanje soap http zahtjeva
     */
    private String postDataHttp(String oznaka, String podaci) {

        // The request element is named after METHOD_NAME, so a public method must set it before
        // this runs.
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        // The two values go in as named properties "oznaka" and then "podaci".
        PropertyInfo pi=new PropertyInfo();
        pi.setName("oznaka");
        pi.setValue(oznaka);
        request.addProperty(pi);

        PropertyInfo pione=new PropertyInfo();
        pione.setName("podaci");
        pione.setValue(podaci);
        request.addProperty(pione);

        PropertyInfo param = new PropertyInfo();

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        // dotNet mode makes ksoap2 format the request and parameters in the form .NET SOAP
        // services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        // The timeout is 60 * 1000 milliseconds, that is 60 seconds.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60 * 1000);
        androidHttpTransport.debug = true;
        Object resultsRequestSOAP;

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            resultsRequestSOAP = envelope.getResponse();

        } catch (IOException | XmlPullParserException e) {
            // Network and XML parse failures are logged and reported to the caller as the string
            // "#err" instead of an exception.
            Log.e("SAOP ERR", e.toString());
            resultsRequestSOAP = "#err";
        }

        // A reply with no body is treated like a failure, so callers only need to check for
        // "#err".
        if (resultsRequestSOAP == null )
            resultsRequestSOAP = "#err";

        // A primitive reply comes back as its text value; a complex SoapObject reply becomes its
        // toString form.
        return resultsRequestSOAP.toString();
    }
}
