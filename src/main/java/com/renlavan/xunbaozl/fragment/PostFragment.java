/*
 * Discovery photo wall. On view creation it sends one Volley JSON request and flattens the image
 * URLs of every returned post into a list of single-entry maps keyed "imgUrl". It then binds that
 * list to a grid through a CommAdapter that loads each image by URL. Responses and errors are
 * dropped once the fragment is detached, and onDestroyView cancels the request and stops its
 * queue.
 */
package com.renlavan.xunbaozl.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.bean.ImgBean;
import com.renlavan.xunbaozl.bean.PostDataBean;
import com.renlavan.xunbaozl.common.CommAdapter;
import com.renlavan.xunbaozl.common.CommViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostFragment extends Fragment {

    private View postView;
    private GridView mPhotoWall;
    /**
     * Fixed request for page 0 with size 10; no further pages are fetched.
     */
    private final String myUrl = "http://203.0.113.1/muying/post/discovery?page=0&size=10";
    private RequestQueue requestQueue;
    private JsonObjectRequest jsonObjectRequest;
    private List<Map<String, Object>> list;
    private CommAdapter<String> myadapter;
    private Button btnUserInfoDiscovery;
    private static final String TAG = "ShareFragment";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        System.out.println("ShareFragmentonCreate");
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        System.out.println("ShareFragmentonCreateView");
        postView = inflater.inflate(R.layout.frame_discovery_post,container,false);
        mPhotoWall = (GridView)postView.findViewById(R.id.gridview);
        // A fresh list is made each time the view is built, so a recreated view does not append to
        // old results.
        list = new ArrayList<Map<String, Object>>();
        getDataAndShow();

        return postView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops Volley from delivering a response to this destroyed view. Stopping the
        // queue ends its worker threads, and getDataAndShow builds a new queue next time.
        if (jsonObjectRequest != null) {
            jsonObjectRequest.cancel();
        }
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }
    private void getDataAndShow() {

        // One queue per call, owned by this fragment and released in onDestroyView.
        requestQueue = Volley.newRequestQueue(getActivity());
        // A null request body in this Volley constructor makes it a GET request.
        jsonObjectRequest = new JsonObjectRequest(myUrl, null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The callback can run after the fragment has left its activity. Without this
                // check, the Toast and adapter calls would get a null context.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONArray array = response.getJSONArray("data");
                    String data = array.toString();
                    // TypeToken keeps the generic element type that erasure would lose, so Gson
                    // builds PostDataBean objects.
                    Type listType = new TypeToken<ArrayList<PostDataBean>>(){}.getType();
                    List<PostDataBean> postDataList = new Gson().fromJson(data, listType);
                    // Every image of every post becomes one grid cell; for example, two posts with
                    // 3 and 1 images give 4 cells. An empty "data" array gives an empty grid.
                    for (Iterator iterator = postDataList.iterator(); iterator.hasNext();) {
                        PostDataBean postDataBean = (PostDataBean) iterator.next();
                        for (Iterator imgIterator = postDataBean.getImgs().iterator(); imgIterator.hasNext();) {
                            String smallImgUrl = ((ImgBean)imgIterator.next()).getImgUrl();
                            Map<String,Object> map = new HashMap<String,Object>();
                            map.put("imgUrl",smallImgUrl);
                            list.add(map);
                        }
                    }

                    Toast.makeText(getActivity(), "正在加载图片", Toast.LENGTH_LONG).show();
                    // A new adapter is built for each response over the shared list, and convert
                    // reads each map's "imgUrl" entry.
                    myadapter = new CommAdapter<String>(getActivity(), list, R.layout.item_gridview) {
                        @Override
                        public void convert(CommViewHolder helper, Map<String, Object> item) {

                            helper.setImageByUrl(R.id.photo, item.get("imgUrl").toString(),1);

                        }
                    };
                    mPhotoWall.setAdapter(myadapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The same detach guard as the success path.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        requestQueue.add(jsonObjectRequest);
    }
}
