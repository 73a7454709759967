/*
 * Maintains a list of blocks identified by their pos value. mergeBlock folds a newly loaded block
 * into the existing list, the contains and has methods test for pos 3 or 4, and removePos4 drops a
 * pos-4 block. The two builders create pos-4 blocks holding a single empty-state entry. Merging
 * and removal act only on the first block whose pos matches.
 */
package com.bridarex.parent.media.util;

import com.bridarex.parent.comment.bean.ArticleNoCommentBean;
import com.bridarex.parent.media.bean.AlbumBlockBean;
import com.bridarex.parent.media.bean.ListBlockBean;
import com.bridarex.parent.media.inter.BlockInterface;
import com.quatevex.common.utils.CollectionUtils;

import java.util.ArrayList;

public class BlockUtils {
    /**
     * Ignores a null or empty new block. If a block with the same pos exists, its data is appended
     * to when that block allows adding and isMore is set, and replaced otherwise; the new block
     * object itself is then discarded. With no match, the new block is added at the end.
     */
    public static void mergeBlock(BlockInterface newBlock,ArrayList<BlockInterface> oldBlocks,boolean isMore){
        if(newBlock == null || newBlock.getBlockData() == null || newBlock.getBlockData().size() == 0){
            return;
        }

        int size = oldBlocks.size();
        if(size == 0){
            oldBlocks.add(newBlock);
            return;
        }else{
            for (int i = 0; i < size; i++){
                if(oldBlocks.get(i).getPos() == newBlock.getPos()){
                    if(oldBlocks.get(i).isCanAdd()
                            && isMore && newBlock.getBlockData() != null && newBlock.getBlockData().size() > 0){
                        oldBlocks.get(i).getBlockData().addAll(newBlock.getBlockData());
                        return;
                    }else{
                        // Clearing before the shared addAll below turns the merge into a
                        // replacement: old data [a, b] with new data [c] becomes [c].
                        oldBlocks.get(i).getBlockData().clear();
                    }

                    oldBlocks.get(i).getBlockData().addAll(newBlock.getBlockData());
                    return;
                }
            }
            oldBlocks.add(newBlock);
            return;
        }
    }

    /**
     * Returns false for a null or empty list and when the scan throws; it stops at the first block
     * with pos 3.
     */
    public static boolean containsPos3(ArrayList<BlockInterface> blocks){
        try {
            if (blocks != null && blocks.size() > 0) {
                int blockCount = blocks.size();
                for (int i = 0; i < blockCount; i++) {
                    if (blocks.get(i).getPos() == 3) {
                        return true;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Same scan as containsPos3, but looking for pos 4.
     */
    public static boolean containsPos4(ArrayList<BlockInterface> blocks){
        try {
            if (blocks != null && blocks.size() > 0) {
                int blockCount = blocks.size();
                for (int i = 0; i < blockCount; i++) {
                    if (blocks.get(i).getPos() == 4) {
                        return true;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds a pos-4 list block holding one placeholder entry. That makes its data non-empty, so a
     * later merge at pos 4 finds it and either replaces or extends the placeholder.
     */
    public static BlockInterface buildLatestCommentBlock() {
        ListBlockBean block = new ListBlockBean();
        block.setPos(4);
        block.setBlockTitle("最新评论");

        ArrayList blockData = new ArrayList<>();
        blockData.add(new ArticleNoCommentBean("还没有评论哦~ 抢沙发"));

        block.setBlockData(blockData);
        return block;
    }

    /**
     * Removes only the first pos-4 block. Returning right after the remove also avoids indexing
     * past the end of the shortened list.
     */
    public static void removePos4(ArrayList<BlockInterface> blocks){
        if(!CollectionUtils.isEmpty(blocks)){
            int size = blocks.size();
            for (int i = 0; i < size; i++){
                if(blocks.get(i).getPos() == 4){
                    blocks.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Same test as containsPos4.
     */
    public static boolean hasPos4(ArrayList<BlockInterface> blocks){
        try {
            if (blocks != null && blocks.size() > 0) {
                int blockCount = blocks.size();
                for (int i = 0; i < blockCount; i++) {
                    if (blocks.get(i).getPos() == 4) {
                        return true;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same test as containsPos3.
     */
    public static boolean hasPos3(ArrayList<BlockInterface> blocks){
        try {
            if (blocks != null && blocks.size() > 0) {
                int blockCount = blocks.size();
                for (int i = 0; i < blockCount; i++) {
                    if (blocks.get(i).getPos() == 3) {
                        return true;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same shape as buildLatestCommentBlock, but built as an AlbumBlockBean with the message title
     * and placeholder text.
     */
    public static BlockInterface buildLatestMessageBlock() {
        AlbumBlockBean block = new AlbumBlockBean();
        block.setPos(4);
        block.setBlockTitle("最新留言");

        ArrayList blockData = new ArrayList<>();
        blockData.add(new ArticleNoCommentBean("还没有留言哦~ 抢沙发"));

        block.setBlockData(blockData);
        return block;
    }


}
