package cn.quatevex.header.merger;

import java.util.LinkedList;
import java.util.List;

/**
 * Grid layouts for merged avatars.
 */

public class AvatarLayout {

    /**
     * Create cell array according to expect bitmap's width and number of
     * small bitmaps.
     *
     * @param expectWidth   the expect bitmap's width to be build
     * @param numberOfCells the number of small bitmap
     * @return cell array
     */
    static List<MergeCell> getLayout(int expectWidth,
                                    int numberOfCells) {

        // AvatarMerger relies on the position of each cell in the returned list. Counts other than
        // 2, 3 and 4 all fall through to the five-cell layout.
        List<MergeCell> cells = null;
        switch (numberOfCells) {
            case 2:
                cells = twoCellLayout(expectWidth);
                break;
            case 3:
                cells = threeCellLayout(expectWidth);
                break;
            case 4:
                cells = fourCellLayout(expectWidth);
                break;
            default:
                cells = fiveCellLayout(expectWidth);
                break;
        }
        return cells;
    }

    /**
     * 2-grid layout's cell array
     *
     * @param expectWidth cell area's width and height,and expect width is equal to
     *                    height
     * @return cell array
     */
    private static List<MergeCell> twoCellLayout(int expectWidth) {

        // Integer division happens before the float conversion, so for width 121 the radius is 60.
        float radius = expectWidth / 2;
        float sradius = radius * 0.6F;
        float sWidth = sradius * 2;
        List<MergeCell> cells = new LinkedList<MergeCell>();
        // Both circles sit on the diagonal, with their centres (R - r) from the middle, so each
        // touches the outer circle. For width 200: R 100, r 60, size 120, offsets 11 and 68.
        double cell1Offset = radius - (Math.sqrt(2) * radius / 2)
                + (Math.sqrt(2) * sradius / 2) - sradius;
        int cell1Left, cell1Top;
        cell1Left = cell1Top = (int) cell1Offset;
        addCell((int) sWidth, cell1Left, cell1Top, cells);
        int cell2Left, cell2Top;
        cell2Left = cell2Top = (int) (cell1Offset + (radius - sradius) * Math.sqrt(2));
        addCell((int) sWidth, cell2Left, cell2Top, cells);

        return cells;
    }

    /**
     * Adds a square cell of the given size at the given position.
     */
    private static void addCell(int cellSize, int left, int top,
                                List<MergeCell> cells) {
        MergeCell cell = new MergeCell();
        cell.setLeft(left).setTop(top).setWidth(cellSize)
                .setHeight(cellSize);
        cells.add(cell);
    }

    /**
     * 3-grid layout's cell array
     *
     * @param expectWidth cell area's width and height,and expect width is equal to
     *                    height
     * @return cell array
     */
    private static List<MergeCell> threeCellLayout(int expectWidth) {
        // The top cell is centred horizontally. The bottom two are offset by ±√3/2·r and start at
        // 1.5r. For width 200: size 100, cells at (50,0), (6,75) and (93,75).
        float radius = expectWidth / 2;
        float sradius = radius * 0.5F;
        float sWidth = sradius * 2;
        List<MergeCell> cells = new LinkedList<MergeCell>();
        int cell1Left, cell1Top;
        cell1Left = (int) (radius - sradius);
        cell1Top = 0;
        addCell((int) sWidth, cell1Left, cell1Top, cells);

        int cell2Left, cell2Top;
        cell2Left = (int) (radius - (Math.sqrt(3) * sradius / 2) - sradius);
        cell2Top = (int) (sradius * 1.5);
        addCell((int) sWidth, cell2Left, cell2Top, cells);

        int cell3Left, cell3Top;
        cell3Left = (int) (radius + (Math.sqrt(3) * sradius / 2) - sradius);
        cell3Top = (int) (sradius * 1.5);
        addCell((int) sWidth, cell3Left, cell3Top, cells);

        return cells;
    }

    /**
     * 4-grid layout's cell array
     *
     * @param expectWidth cell area's width and height,and expect width is equal to
     *                    height
     * @return cell array
     */
    private static List<MergeCell> fourCellLayout(int expectWidth) {
        // 0.293 and 1.707 are about 1 ∓ √2/2. They put the centres on the diagonals, (R - r) from
        // the middle. For width 200: size 90, offsets 16 and 93.
        float radius = expectWidth / 2;
        float sradius = radius * 0.45F;
        float sWidth = sradius * 2;
        List<MergeCell> cells = new LinkedList<MergeCell>();
        int cell1Left, cell1Top;
        cell1Left = (int) ((radius - sradius) * 0.293);
        cell1Top = (int) ((radius - sradius) * 0.293);
        addCell((int) sWidth, cell1Left, cell1Top, cells);

        int cell2Left, cell2Top;
        cell2Left = (int) ((radius - sradius) * 1.707);
        cell2Top = (int) ((radius - sradius) * 0.293);
        addCell((int) sWidth, cell2Left, cell2Top, cells);

        int cell3Left, cell3Top;
        cell3Left = (int) ((radius - sradius) * 0.293);
        cell3Top = (int) ((radius - sradius) * 1.707);
        addCell((int) sWidth, cell3Left, cell3Top, cells);

        int cell4Left, cell4Top;
        cell4Left = (int) ((radius - sradius) * 1.707);
        cell4Top = (int) ((radius - sradius) * 1.707);
        addCell((int) sWidth, cell4Left, cell4Top, cells);

        return cells;
    }

    /**
     * 5-grid layout's cell array
     *
     * @param expectWidth cell area's width and height,and expect width is equal to
     *                    height
     * @return cell array
     */
    private static List<MergeCell> fiveCellLayout(int expectWidth) {
        // 0.049 and 1.951 are about 1 ∓ sin 72°, and 0.588 and 0.809 are sin and cos 36°. These
        // place the centres around a circle of radius R - r. For width 200: size 85, cells at
        // (57,0), (2,42), (112,42), (23,104) and (91,104).
        float radius = expectWidth / 2;
        float sradius = radius * 0.425F;
        float sWidth = sradius * 2;
        List<MergeCell> cells = new LinkedList<MergeCell>();
        int cell1Left, cell1Top;
        cell1Left = (int) (radius - sradius);
        cell1Top = 0;
        addCell((int) sWidth, cell1Left, cell1Top, cells);

        int cell2Left, cell2Top;
        cell2Left = (int) ((radius - sradius) * 0.049);
        // The side cells start at r, a rounded value rather than an exact pentagon point.
        cell2Top = (int) sradius;
        addCell((int) sWidth, cell2Left, cell2Top, cells);

        int cell3Left, cell3Top;
        cell3Left = (int) ((radius - sradius) * 1.951);
        cell3Top = (int) sradius;
        addCell((int) sWidth, cell3Left, cell3Top, cells);

        int cell4Left, cell4Top;
        cell4Left = (int) (radius - ((radius - sradius)
                * 0.588) - sradius);
        cell4Top = (int) (radius + (radius - sradius)
                * 0.809 - sradius);
        addCell((int) sWidth, cell4Left, cell4Top, cells);

        int cell5Left, cell5Top;
        cell5Left = (int) (radius + ((radius - sradius)
                * 0.588) - sradius);
        cell5Top = (int) (radius + (radius - sradius)
                * 0.809 - sradius);
        addCell((int) sWidth, cell5Left, cell5Top, cells);

        return cells;
    }

}
