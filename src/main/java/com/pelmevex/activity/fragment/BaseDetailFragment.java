/*
 * Base for detail fragments: on attach it requires the host activity to act as its selection
 * listener, and initData, called from BaseFragment.onCreateView, takes the module model from the
 * arguments. getBoardModel then finds a board of that module by id.
 */
package com.pelmevex.activity.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.pelmevex.android.base.model.AutogenModuleModel;
import com.brasanix.forum.android.model.BoardModel;

import java.util.List;

/**
 * 详情模块的Fragment基类
 * 
 * @Title: BaseDetailFragment.java
 * 
 */
public abstract class BaseDetailFragment extends BaseFragment {

    protected AutogenModuleModel      moduleModel;
    protected OnDetailFragmentSelectedListener onDetailFragmentSelectedListener;
    protected Bundle bundle;
    
    public interface OnDetailFragmentSelectedListener {
        public void onSelected();
    }
    /**
     * Casts the host right away so that a host without the listener interface fails on attach
     * rather than later, when a selection is reported.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            onDetailFragmentSelectedListener = (OnDetailFragmentSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + "must implement OnArticleSelectedListener");
        }
    }

    public void getActivityArguments() {
        bundle = this.getArguments();
        moduleModel = (AutogenModuleModel) bundle
                .getSerializable("autogenModuleModel");
    }
    

    @Override
    protected void initData() {
        getActivityArguments();
    }
    
    public void changePaddingTop(int subNavMoveHeight) {
    }
    
    /**
     * Searches the module's board list in order and returns the first board whose id matches. For
     * id 7 in a list holding boards 3 and 7, the second entry is returned.
     */
    public BoardModel getBoardModel(long boardId){
        List<BoardModel> boardList = application.getBoardModel().getBoardList(moduleModel);
        if(boardList != null){
            for (int i=0; i<boardList.size(); i++) {
                if (boardId == boardList.get(i).getBoardId()) {
                    return boardList.get(i);
                }
            }
            
            // If no board has the id, a bare model carrying only that id is returned, so callers
            // still get a non-null board as long as the list exists.
            BoardModel boardModel = new BoardModel();
            boardModel.setBoardId(boardId);
            return boardModel;
        }
        // Null is returned only when the module has no board list at all.
        return null;
    }
}
