/*
 * Plays a removal animation over the junk files selected on the previous screen, deletes those
 * files, then replaces itself with a ResultFragment reporting the total size. onCreateView reads
 * the "selected" list, sums the item sizes into the adapter, and starts a Handler loop that
 * removes one item per message and redraws the size label each time. Lists of up to MAX_ANIM_COUNT
 * items are removed one by one. Longer lists lose MAX_ANIM_COUNT plus one items singly and the
 * rest in one bulk removal. The adapter's size field is the running total that getSize reads, and
 * onDestroy stops the loop.
 */
package com.zalsabex.cosmic.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsabex.cosmic.R;
import com.zalsabex.cosmic.helper.DeviceMemoryInfo;
import com.zalsabex.cosmic.helper.events.FinishEvent;
import com.zalsabex.cosmic.helper.events.JunkFilesEvent;
import com.zalsabex.cosmic.ui.adapters.JunkAdapter;
import com.zalsabex.cosmic.ui.view.JunkItemAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.animators.ScaleInRightAnimator;

public class JunkAnimationsFragment extends BaseFragment {
    /**
     * Limit for one-by-one removal; longer lists finish with a bulk removeAll.
     */
    private static final int MAX_ANIM_COUNT = 20;
    private Handler handler;
    @BindView(R.id.tv_processing)
    protected TextView tvProcessing;
    @BindView(R.id.rv_selected)
    protected RecyclerView rvSelected;
    private ArrayList<JunkFilesEvent> selectedJunkList;
    /**
     * A separate list holding the same items, so removals from the adapter's list leave the set of
     * files to delete intact.
     */
    ArrayList<JunkFilesEvent> copySelectedJunkList;

    @BindView(R.id.tv_size)
    protected TextView tvSize;
    @BindView(R.id.tv_sign)
    protected TextView tvSign;

    JunkAdapter adapterSelected;
    int count = 0;
    /**
     * Total captured before any removal, so the result screen reports the full amount even after
     * the label counts down.
     */
    private long tolalSize = 0;


    @SuppressLint("HandlerLeak")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.junk_anim_fragment, container, false);
        ButterKnife.bind(this, view);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            selectedJunkList = bundle.getParcelableArrayList("selected");
            if (selectedJunkList != null) {
                copySelectedJunkList = new ArrayList<>(selectedJunkList);
                adapterSelected = new JunkAdapter(selectedJunkList, true);
                for (JunkFilesEvent item : selectedJunkList) {
                    adapterSelected.size += item.size;
                }
                tolalSize = getSize();
                setSize(tvSize, tvSign, getSize());
                // Trace with 3 items: oneByOne is true; the messages at count 0 and 1 each remove
                // an item and increment count, and at count 2 (size minus one) the last item goes
                // and the result step runs. With 25 items oneByOne is false: counts 0 to 20 each
                // remove one item, and at count 21 the remaining four are removed at once.
                final boolean oneByOne = copySelectedJunkList.size() <= MAX_ANIM_COUNT;
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (oneByOne && count == copySelectedJunkList.size() - 1) {
                            adapterSelected.remove(() ->
                                    setSize(tvSize, tvSign, getSize())
                            );
                            moveToResultFragment();
                        } else if (count > MAX_ANIM_COUNT) {
                            // Swaps in a scale animator with a 2000 ms move duration for the bulk
                            // removal, and the label jumps straight to zero.
                            ScaleInRightAnimator scaleInRightAnimator = new ScaleInRightAnimator();
                            scaleInRightAnimator.setMoveDuration(2000);
                            rvSelected.setItemAnimator(scaleInRightAnimator);
                            adapterSelected.removeAll();
                            setSize(tvSize, tvSign, 0);
                            moveToResultFragment();
                        } else {
                            adapterSelected.remove(() ->
                                    setSize(tvSize, tvSign, getSize())
                            );
                            count++;
                            // Each step reschedules itself 500 ms later; the first message is sent
                            // 1000 ms after setup.
                            sendEmptyMessageDelayed(0, 500);
                        }
                    }
                };
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                // Without a list the adapter starts empty and no removal loop is scheduled.
                adapterSelected = new JunkAdapter(new ArrayList<>(), true);
            }
            // Skipped entirely when there are no arguments, which leaves adapterSelected null and
            // the list without an adapter.
            adapterSelected.isSelected = true;
            initAdapter(rvSelected, adapterSelected);
        }
        return view;
    }

    @OnClick(R.id.rl_back)
    protected void back() {
    }

    void moveToResultFragment(){
        deleteFiles(copySelectedJunkList);
        // formatMemSizeMas splits the formatted total into two strings, which become the result
        // screen's second and third arguments.
        String[] line = DeviceMemoryInfo.formatMemSizeMas(tolalSize,1);
        // Pops this screen first, then puts the result screen on the back stack.
        // commitAllowingStateLoss lets the commit go through even after state has been saved,
        // since this runs from a delayed handler message.
        getFragmentManager().popBackStack();
        getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main_fragment, ResultFragment.newInstance("Junk Files", line[0], line[1], false)).commitAllowingStateLoss();
    }

    private void deleteFiles(List<JunkFilesEvent> copySelectedJunkList) {
        // Deletion runs on a new background thread so the UI is not blocked; paths that no longer
        // exist are skipped.
        new Thread(()-> {
        Iterator<JunkFilesEvent> iterator = copySelectedJunkList.iterator();
        while (iterator.hasNext()) {
            JunkFilesEvent item = iterator.next();
            File file = new File(item.path);
            if (file.exists()) {
                file.delete();
            }
        }
        Log.e("MyTest", "Delete All - Finished");
        }).start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending step so the loop cannot touch views or start a transaction after
            // destruction.
            handler.removeMessages(0);
            handler = null;
        }
    }

    public void onMessageEvent(FinishEvent event) {
     // Events that arrive after the fragment is detached are ignored, because getString and view
     // access need an attached fragment.
     if (!isAdded()) return;
        tvProcessing.setText(getString(R.string.available, DeviceMemoryInfo.formatMemSize(getSize(), 1,  "")));
    }

    public void onMessageEvent(JunkFilesEvent junkFilesEvent) {
        if (!isAdded()) return;
        // Only APK, JS, EMPTY and LOG events are added; any other type only triggers the label
        // refresh.
        switch (junkFilesEvent.type) {
            case APK:
            case JS:
            case EMPTY:
            case LOG:
                addToAdapter(junkFilesEvent, adapterSelected);
                break;
        }
     // The label is refreshed after this event's size is added, so it shows the total so far.
     setSize(tvSize, tvSign, getSize());
    }

    private void addToAdapter(JunkFilesEvent junkFilesEvent, JunkAdapter jAdapter) {
        // The size is added together with the item, so getSize stays the sum of the listed items.
        jAdapter.size += junkFilesEvent.size;
        jAdapter.addApp(junkFilesEvent);
    }

    /**
     * Hides the progress bar and shows the icon and the size formatted with one decimal.
     */
    private void setTextView(ProgressBar progressBar, ImageView imageView, TextView info, long size) {
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        info.setVisibility(View.VISIBLE);
        info.setText(DeviceMemoryInfo.formatMemSize(size, 1,  ""));
    }

    private void initAdapter(RecyclerView recyclerView, JunkAdapter junkAdapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Wraps the adapter so items slide in from the bottom when shown, while JunkItemAnimator
        // animates changes such as removals.
        SlideInBottomAnimationAdapter adapter = new SlideInBottomAnimationAdapter(junkAdapter);

        recyclerView.setAdapter(adapter);
        JunkItemAnimator animator = new JunkItemAnimator();
        animator.setInterpolator(new AccelerateInterpolator(1.8f));
        recyclerView.setItemAnimator(animator);
    }


    final long getSize() {
        // Requires adapterSelected, which is set only when the fragment has arguments.
        return adapterSelected.size;
    }
    /**
     * Single-method callback through which a caller is told that an operation finished.
     */
    public interface RemoveCallBack {
        void onSuccess();
    }
}
