/*
 * Tag-picking screen: it posts a request for the list of activity tags, shows each tag in a
 * RecyclerView row, and lets the user select at most one tag by name. onViewCreated sets up the
 * list and fires the request; onSucceed parses the reply and hands the tags to showList, which
 * builds the adapter. Selections live in bjlist, shared by every row's click handler and the
 * finish button, which returns the list as the fragment result and leaves the screen.
 */
package com.brivelin.laimaemployee.ui.fragment.second;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.model.ActivityTypeList;
import com.brivelin.laimaemployee.model.MyBaseModel;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.adapter.RecycleHolder;
import com.brivelin.laimaemployee.ui.adapter.RecyclerAdapter;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.ui.view.RecycleViewDivider;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签页
 *
 */
public class BqYhJFragment extends BaseFragment implements HttpListener<JSONObject> {

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.tag_group)
    RecyclerView tagGroup;
    @BindView(R.id.bt_bjfinish)
    Button btBjfinish;
    /**
     * Created on the first successful load and then kept; showList does nothing once it exists.
     */
    RecyclerAdapter recyclerAdapter;
    int seltag;
    /**
     * Names of the selected tags; the row click handler keeps its size at 0 or 1, and a tag's name
     * serves as its identity.
     */
    ArrayList<String>bjlist=new ArrayList<>();
    public static BqYhJFragment newInstance() {
        Bundle args = new Bundle();
        BqYhJFragment fragment = new BqYhJFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bqyhjactivity, container, false);
       ButterKnife.bind(this, view);
        textTitle.setText(R.string.tjbj);
        initToolbarNav(idToolBar);
        textRight.setVisibility(View.VISIBLE);
        textRight.setText("确定");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows are separated by a RecycleViewDivider drawn in the linee6 colour.
        tagGroup.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL,1, ContextCompat.getColor(getActivity(),R.color.linee6)));
        // The layout manager is set here, before the request goes out, because RecyclerView lays
        // out no rows without one.
        initDate();
        findActivityTypeList();
    }
    private void showList(List<ActivityTypeList.DataBean> tlist) {
        // A later call with a new list is ignored, since the adapter keeps the list it was built
        // with.
        if (recyclerAdapter == null) {
            recyclerAdapter = new RecyclerAdapter<ActivityTypeList.DataBean>(getActivity(), tlist, R.layout.bqyhj_item) {
                @Override
                public void convert(final RecycleHolder holder, final ActivityTypeList.DataBean data, int position) {
                    holder.setText(R.id.name,data.getName()+"：");
                    // Only \r\n pairs are removed from the description; a lone \n stays.
                    holder.setText(R.id.info, data.getInfo().replace("\r\n",""));
                    holder.setText(R.id.rec,data.getRec());
                    // A recycled row takes the look of its own tag: selected only if bjlist holds it.
                    if (bjlist.contains(data.getName())) {
                        holder.findView(R.id.text_bj).setBackgroundResource(R.drawable.biaoqian_chose_click);
                        ((TextView) holder.findView(R.id.text_bj)).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    } else {
                        holder.findView(R.id.text_bj).setBackgroundResource(R.drawable.biaoqian_chose);
                        ((TextView) holder.findView(R.id.text_bj)).setTextColor(ContextCompat.getColor(getActivity(), R.color.xfcolor));
                    }
                    holder.findView(R.id.bj_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a selected tag deselects it: the matching name is removed,
                            // the row goes back to the unselected style, and the handler returns
                            // before reaching the add path.
                            for (int i=0;i<bjlist.size();i++){
                                if (bjlist.get(i).equals(data.getName())){
                                    bjlist.remove(i);
                                    holder.findView(R.id.text_bj).setBackgroundResource(R.drawable.biaoqian_chose);
                                    ((TextView)holder.findView(R.id.text_bj)).setTextColor(ContextCompat.getColor(getActivity(),R.color.xfcolor));
                                    return;
                                }
                            }
                            // With one tag already chosen, tapping another shows a toast instead
                            // of adding it. Example: tap A gives [A]; tap B shows the toast and
                            // leaves [A]; tap A gives []; tap B gives [B].
                            if (bjlist.size() == 1){
                                ToastUtils.show("最多只能选择1个");
                            }else{
                                holder.findView(R.id.text_bj).setBackgroundResource(R.drawable.biaoqian_chose_click);
                                ((TextView)holder.findView(R.id.text_bj)).setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                                bjlist.add(data.getName());
                            }

                        }
                    });
                }
            };
            tagGroup.setAdapter(recyclerAdapter);
        }
    }
    private void initDate() {
        tagGroup.setLayoutManager(new LinearLayoutManager(_mActivity));
    }
    @OnClick(R.id.bt_bjfinish)
    public void onClick() {
        // An empty selection is refused, so the result always carries exactly one tag.
        if (bjlist.size()==0){
            ToastUtils.show("最少选择一个！");
        }else{
            Bundle bundle=new Bundle();
            bundle.putSerializable("bjlist",bjlist);
            // The list travels as a Serializable ArrayList under "bjlist".
            setFragmentResult(RESULT_OK,bundle);
            // The result is set before going back so it is in place when this fragment is popped.
            getActivity().onBackPressed();
        }
    }
    /**
     * 活动标签
     */
    public void findActivityTypeList() {
        // POST with userType=employee; the reply is read in onSucceed.
        Request<JSONObject> request = new FastJsonRequest("http://www.app-server.example/laima/shop/findActivityTypeList", RequestMethod.POST);
        request.add("userType","employee");
        // FINDACTIVITYTYPELIST tags the request so onSucceed can pick out its reply by the what
        // code.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), FINDACTIVITYTYPELIST, request, this, false, false);
    }
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == FINDACTIVITYTYPELIST) {
            try {
                // The body is parsed twice: first as MyBaseModel to read state, where 1 means the
                // tag list follows and any other value shows getData() as a message; only then as
                // ActivityTypeList for the tags.
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    final ActivityTypeList acty = JSON.parseObject(response.get().toString(), ActivityTypeList.class);
                    showList(acty.getData());
                } else {
                    ToastUtils.show(info.getData());
                }
            } catch (Exception e) {
                // Any exception in parsing, such as a null body or a reply of another shape, ends
                // in a generic server-error toast, and the list stays as it was.
                ToastUtils.show("服务器端异常！");
            }
        }
    }
    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }
}
