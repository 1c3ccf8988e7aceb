/*
 * Shows one staff recruitment entry. The id comes from an intent extra, and a detail request is
 * sent at once. A successful JSON reply is cached under its URL before it is parsed. If the
 * request fails, the cached reply for the same URL, if any, is rendered instead, and the error
 * message is reported either way. The reply's "data" field holds a JSON list, and only its first
 * element is bound into the image, name, date and introduction views.
 */
package com.galnovan.android.presentation.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.JsonCallback;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.RequestParams;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.text.TextCodec;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnovan.android.R;
import com.galnovan.android.common.util.DateFormatter;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.ProjectStaffRecruitEntity;
import com.galnovan.android.presentation.widget.TextViewWithDivideLine;
import com.galnovan.library.widget.imageView.NetCircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectRecruitDetailActivity extends NetBaseActivity {


  @BindView(R.id.activity_staff_detail_time)
  TextView mTime;
  
  @BindView(R.id.activity_staff_detail_introduction)
  TextView mIntroduction;
  
  @BindView(R.id.activity_staff_detail_image)
  NetCircleImageView mImage;
  
  @BindView(R.id.activity_staff_detail_title)
  TextViewWithDivideLine mTitle;
  
  @BindView(R.id.activity_staff_detail_name)
  TextView mName;

  private Context context;
  /**
   * Holds raw reply strings keyed by request URL.
   */
  @Inject KeyValueStore responseCache;
  @Inject HttpClient netRequester;
  @Inject RequestParamsFactory requestParamFactory;
  /**
   * Set by buildDetailUrl and used as the cache key in both callbacks.
   */
  private String requestUrl;
  RequestHandle netRequest3;
  @Inject ApiUrlBuilder apiRepository;
  private ProjectStaffRecruitEntity recruitEntity;
  private int recruitId;

  /**
   * Intent extra key for the recruit id; a missing extra gives -1, and the request is still sent
   * with that id.
   */
  public static String extraId="id";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_staff_detail);
  }

  @Override
   protected void initPresenter(View viewContent) {
     presenter.inject(this);
  }

  @Override
   protected void afterInjectView(View viewContent) {
    context = this;
    recruitId = getIntent().getIntExtra(extraId, -1);
    titleBar.setLabelLeftBox("职位描述");
    // Loading is shown before the request starts; it ends in onLoadFinished, resetToDefault or an
    // error state.
    showLoading();
    hideStateViews();
  }
  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  private void hideStateViews() {
    RequestParams params = null;
        // buildDetailUrl runs before the request is sent, so requestUrl is already set when either
        // callback reads it. Params are null because the id travels in the query string.
        netRequest3 = netRequester.request(buildDetailUrl(recruitId), params, new JsonCallback() {
          @Override
          protected void onSuccess(JSONObject response) {
            responseCache.putValue(requestUrl, response.toString());
            handleResponse(response);
          }
          @Override
          protected void onFailure(Throwable error, String responseString, String errorMsg) {
            // 请求失败时回退到缓存的数据
            String resp= responseCache.getValue(requestUrl);
            // Any cached reply is rendered first, and the error message is still shown afterwards.
            if(!TextCodec.isEmptyOrNull(resp)) {
              try {
                JSONObject response = new JSONObject(resp);
                handleResponse(response);
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
            showErrorMessage(responseString, errorMsg);
          }
        }
        );
  }

  private void bindRecruit() {
    mImage.setUrl(recruitEntity.getImageIco());
    // The name is the parent category, joined to the category by "·" when one is present; for
    // example "Design" and "UI" give "Design·UI".
    String title = recruitEntity.getCateParentName();
    if (!TextUtils.isEmpty(recruitEntity.getCateName())) {
      title += "·" + recruitEntity.getCateName();
    }
    mName.setText(title);
    // addTime is in seconds. The cast to long before multiplying by 1000 keeps the milliseconds
    // from overflowing an int.
    mTime.setText("发布于："+DateFormatter.format("yyyy.MM.dd", ((long) recruitEntity.getAddTime() * 1000)));
    mIntroduction.setText(recruitEntity.getIntroduction());
  }

  private String buildDetailUrl(int id) {
    // Also stores the URL in requestUrl as a side effect, for the cache lookups.
    requestUrl = apiRepository.build("http://app.example/api/App_v%1$s/getEventEmpDetail?id=" + id);
    return requestUrl;
  }

  /**
   * Returns an empty list for empty input or any parse error. Gson returns null for the JSON
   * literal null, and handleResponse treats that as an error.
   */
  private List<IDataEntity> parseEntities(String data) {
    ArrayList<IDataEntity> dataList = new ArrayList<>();
    try{
      if (!TextUtils.isEmpty(data)) {
        Type dataType = new TypeToken<List<ProjectStaffRecruitEntity>>(){}.getType();
        List<ProjectStaffRecruitEntity> dEntities = new Gson().fromJson(data, dataType);
        // The raw cast lets the list of recruit entities be returned as a list of IDataEntity.
        return (List) dEntities;
      }
    }catch (Exception e){
      e.printStackTrace();
    }
    return dataList;
  }

  @Override
  protected void onLeftBoxClick() {
    super.onLeftBoxClick();
    finish();
  }
  /**
   * A missing "data" key shows the error state, an empty list calls resetToDefault, and otherwise
   * the first entry is bound and loading ends.
   */
  public void handleResponse(JSONObject response){
    try {
      List<IDataEntity> dataEntities = parseEntities(response.getString("data"));
      if (dataEntities != null) {
        if (dataEntities.size() > 0) {
          recruitEntity = (ProjectStaffRecruitEntity) dataEntities.get(0);
          bindRecruit();
          onLoadFinished();
        }else{
          resetToDefault();
        }
      }else{
        showError();
      }
    } catch (JSONException e) {
      showError();
      e.printStackTrace();
    }

  }

  @Override
  protected boolean isContentEmpty() {
    return (recruitEntity == null);
  }
}
