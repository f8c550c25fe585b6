/*
 * Shows one terms document in a web view, chosen by the TERMS value passed as the "terms" extra.
 * The body is first rendered from the local Realm copy if that copy is present and active, and the
 * same type is also requested from the backend. A successful reply updates or inserts the Realm
 * record, then renders it again. RealmController is obtained in onCreate and closed in onDestroy.
 */
package ph.com.welmenix.lift.activities;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.realm.Realm;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.constants.TERMS;
import ph.com.welmenix.lift.model.ResponseHolder;
import ph.com.welmenix.lift.model.request.DocTemplateReq;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.response.DocTemplate;
import ph.com.welmenix.lift.network.WellnessCallback;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.utils.RealmController;

import retrofit2.Call;

public class TermsActivity extends BaseActivity {
    private final String TAG = "TERMS_ACTIVITY";
    /**
     * Key of the extra; in the cast below, TERMS still names the enum type while the argument
     * names this field.
     */
    private final String TERMS = "terms";
    private final String MIME_TYPE_TEXT_HTML = "text/html; charset=utf-8";
    private final String CHAR_ENCODING_UTF_8 = "UTF-8";

    @BindView(R.id.wv_terms)
    WebView wvTerms;

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    @Override
    protected int getLayout() {
        return R.layout.activity_terms;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Init realm for retrieving data from local DB
        RealmController.with(this);
        initTerms();
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    private void initTerms() {
        Bundle extra = getIntent().getExtras();

        TERMS terms = (TERMS) extra.get(TERMS);
        // When the extra holds no TERMS value, nothing is shown or fetched.
        if (terms != null) {
            // set type for data retrieval
            String type = terms.toString().toLowerCase().replace(" ", "");

            // set title
            String title = terms.toString();
            // The title is the enum's text as is, while type is that text lowercased with spaces
            // removed; for example, "Terms Of Use" gives the type "termsofuse".
            tvToolbarTitle.setText(title);

            // display data
            displayBody(type);

            // retrieve data from back end, if any
            retrieveDocument(type);
        }

    }

    private void displayBody(String type) {
        DocTemplate docTemplate = RealmController.with(this).getDocTemplate(type);
        // A missing or inactive template leaves the web view unchanged, so a body rendered earlier
        // stays visible.
        if (docTemplate != null && docTemplate.isActive()) {
            // The HTML body is loaded as UTF-8 text with no base URL and no history URL.
            wvTerms.loadDataWithBaseURL(null, docTemplate.getBody(), MIME_TYPE_TEXT_HTML, CHAR_ENCODING_UTF_8, null);
        }
    }

    private void retrieveDocument(final String type) {
        WellnessClient.getInstance().getWelmenixMDService()
                .retrieveDocTemplate(getReqPayload(type))
                .enqueue(new WellnessCallback<DocTemplate>() {
                    @Override
                    public void onFailure(Call<ResponseHolder<DocTemplate>> call, Throwable t) {
                        // A failed request is only logged, and whatever the local copy rendered
                        // remains.
                        Log.e(TAG, "RETRIEVE DOCS FAILED: " + t.getMessage());
                    }

                    @Override
                    public void onSuccess(DocTemplate payload) {
                        saveDocument(payload, type);
                    }
                });
    }

    private void saveDocument(final DocTemplate payload,final String type) {
        // The body is read before the transaction; version and active are read from payload inside
        // it.
        final String body = payload.getBody();

        RealmController.with(this).setAndExecuteTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Looks up the record by type. An existing record is updated field by field;
                // otherwise the reply is copied in as a new record.
                DocTemplate docTemplate = realm.where(DocTemplate.class).equalTo("type", type).findFirst();
                if (docTemplate != null) {
                    docTemplate.setBody(body);
                    docTemplate.setVersion(payload.getVersion());
                    docTemplate.setActive(payload.isActive());
                } else {
                    realm.copyToRealm(payload);
                }

            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Renders again from Realm after the write commits, so the screen shows the stored
                // record.
                displayBody(type);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.e(TAG, "SAVING DOCS FAILED: " + error.getMessage());
            }
        });
    }

    private RetrievePayload<DocTemplateReq> getReqPayload(String type) {
        RetrievePayload<DocTemplateReq> request = new RetrievePayload<>();
        // The request asks for process "retrievebytype" on entity "documenttemplate", with the
        // type carried in the payload.
        request.setProcess("retrievebytype");
        request.setEntity("documenttemplate");

        DocTemplateReq docTemplate = new DocTemplateReq();
        docTemplate.setType(type);

        request.setPayload(docTemplate);
        return request;
    }

    @Override
    protected void onDestroy() {
        // The close pairs with the RealmController.with(this) call made in onCreate.
        super.onDestroy();
        //Close realm connection
        RealmController.with(this).close();
    }
}
