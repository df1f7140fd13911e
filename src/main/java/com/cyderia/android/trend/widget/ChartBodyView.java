/*
 * Draws the scrollable body of a lottery trend chart: a grid of 30dp cells with data rows followed
 * by four statistics rows, striped backgrounds, shading for cells below a column's last hit,
 * highlighted statistics and balls or squares marking hits. setContent takes the whole string grid
 * and precomputes lookups (extremeColumns, zeroColumns, lastHitRows) that the drawing code reads
 * by index. A controller is chosen from the lottery type in the constructors. Its init builds the
 * shared paints and a blank placeholder grid, and its draw paints only the window under the view's
 * scroll offsets. The draw loops are bounded by the visible counts from setFrameSize, so nothing
 * appears until it is called, and onMeasure sizes the view to the full grid so scroll offsets map
 * straight to cell indices.
 */
package com.cyderia.android.trend.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.cyderia.android.trend.R;
import com.cyderia.android.trend.common.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ChartBodyView extends View {
    /**
     * Lottery type from the constructors; it selects the controller and decides which lookups
     * setContent builds.
     */
    private int lotteryType;
    /**
     * Layout variant within a type. Controller constructors set it first, setContent then replaces
     * it with the caller's value, and the draw methods read it each frame to pick their grid.
     */
    private int variant;

    /**
     * Grid size: columnCount columns per row and dataRowCount data rows, with four statistics rows
     * after them, so the cell array holds dataRowCount + 4 rows.
     */
    private int columnCount;
    private int dataRowCount;
    /**
     * Cell strings, row-major; row dataRowCount + k holds statistics row k for k from 0 to 3. A
     * row whose first cell is "10000" is drawn as the no-data message instead of cells.
     */
    private String[][] cells;
    /**
     * One set per statistics row, in row order, holding the columns to fill with maxPaint; rows
     * that are not computed get an empty set.
     */
    private List<HashSet<Integer>> extremeColumns;
    /**
     * Per column, the last data row whose cell starts with "-" or "0", or -1 when none does; data
     * cells in later rows are shaded with omitPaint.
     */
    private int[] lastHitRows;
    /**
     * Per data row, the first column whose cell is exactly "0", or -1; these cells are joined by a
     * line and drawn as a ball or square by the line-style grids.
     */
    private int[] zeroColumns;
    /**
     * Nine column widths for the sum layout, filled by computeColumnWidths during measuring and
     * read by drawSumGrid.
     */
    private int[] columnWidths = new int[9];
    /**
     * Parallel lists: band k is drawn just above data row insertRows.get(k) and shows
     * insertLabels.get(k); the K3 grids and the measured height count these bands.
     */
    private List<Integer> insertRows = new ArrayList<>();
    private List<String> insertLabels = new ArrayList<>();

    /**
     * Holds init and draw for the current type; as an inner class it reads and writes the view's
     * fields directly.
     */
    private BodyController controller;
    /**
     * Paints are shared by all drawing code and created by the controller's init; some draw paths
     * change a color or stroke width mid-frame and set it back afterwards.
     */
    private Paint textPaint;
    private Paint ballTextPaint;
    private Paint stripeLightPaint;
    private Paint stripeDarkPaint;
    private Paint redBallPaint;
    private Paint blueBallPaint;
    private Paint gridPaint;
    private Paint maxPaint;
    private Paint omitPaint;
    /**
     * Scratch outputs of centerText and centerBallText: offsets inside a cell for the next
     * drawText call, so each must be read right after the centering call that set it.
     */
    private int textX;
    private int textY;
    /**
     * Previous center in the line passes that join hits; 0 means no previous point yet, and each
     * pass resets both to 0 when done.
     */
    private int prevX;
    private int prevY;
    private DisplayMetrics displayMetrics;
    /**
     * Cells that fit the frame plus two, from setFrameSize; both stay 0 until it runs, which
     * leaves the row and column loops empty.
     */
    private int visibleColumnCount;
    private int visibleRowCount;
    /**
     * Frame size in pixels; stripes, horizontal lines and the no-data message span this width
     * starting at the current scroll X.
     */
    private int frameWidth;
    private int frameHeight;
    /**
     * Message drawn centered across the frame in place of a row whose first cell is "10000".
     */
    private String noDataText = "暂时没有开奖数据";

    /**
     * Without attributes there is no chart type, so the default controller is used and lotteryType
     * stays 0, which setContent handles like any type other than 26 and 31.
     */
    public ChartBodyView(Context context) {
        super(context);

		// The default controller sets variant to 0, so init builds a 200 by 33 placeholder grid.
		controller = new SsqBodyController();
		controller.init();
	}

	public ChartBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The chart type from the XML attributes picks the controller through its lottery type. init
        // must run afterward so the paints and the default grid exist before the first measure or
        // draw.
        int type = Utils.getChartType(context, attrs);
        setLotteryType(Utils.getLotteryType(type));

		controller.init();
	}

	/**
	 * Same setup as the two-argument constructor, with the style passed through to View.
	 */
	public ChartBodyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        int type = Utils.getChartType(context, attrs);
        setLotteryType(Utils.getLotteryType(type));

		controller.init();
	}

	/** Columns holding the largest or smallest value of the given statistics row. */
	private HashSet<Integer> findExtremeColumns(String[][] cells, int row) {
		// max starts below any counted value and min above, so the first non-empty cell sets both;
		// the column indices default to 0 for the later text comparison.
		int max = -1, maxColumn = 0, min = 1000000, minColumn = 0;
		for (int i = 0; i < columnCount; i++) {
			int value;
			// Empty or null cells count as -1, so they cannot raise the maximum and are skipped
			// for the minimum.
			if (cells[dataRowCount + row][i] == null
					|| "".equals(cells[dataRowCount + row][i])) {
				value = -1;
			} else if ("999+".equals(cells[dataRowCount + row][i])) {
				value = 999;
			} else {
				try {
					value = Integer.parseInt(cells[dataRowCount + row][i]);
				} catch (Exception e) {
                    e.printStackTrace();
                    value = 0;
                }
			}
			// Strict comparisons keep the first column that reaches each extreme.
			if (value > max) {
				max = value;
				maxColumn = i;
			}
			if (value < min && value > -1) {
				min = value;
				minColumn = i;
			}
		}
		HashSet<Integer> extreme = new HashSet<Integer>();
		// Runs only when at least one cell gave a value of 0 or more; otherwise the set stays
		// empty. Every column whose text equals the maximum's or the minimum's text is added, so
		// ties are all marked. Example: ["3","7","","3","7"] gives max 7 at column 1, min 3 at
		// column 0, and the set {0, 1, 3, 4}.
		if (max >= 0 && min >= 0 && min < 1000000) {
			for (int i = 0; i < columnCount; i++) {
				// Matching compares text, so a column reading "999" is not marked when the maximum
				// came from "999+", and null cells are skipped.
				if (cells[dataRowCount + row][i] != null
						&& (cells[dataRowCount + row][i]
								.equals(cells[dataRowCount + row][maxColumn]) || cells[dataRowCount
								+ row][i]
								.equals(cells[dataRowCount + row][minColumn]))) {
					extreme.add(i);
				}
			}
		}
		return extreme;
	}

	/**
	 * Replaces the grid and rebuilds the lookups the draw methods index into. The last four rows
	 * are statistics, so a 204-row array gives 200 data rows; the column count comes from row 0. A
	 * null or empty array returns at once and leaves the old content. The array and lists are kept
	 * by reference.
	 */
	public void setContent(int variant, String[][] cells,
			List<Integer> insertRows, List<String> obsIssues) {
        if (cells == null || cells.length < 1) return;

		this.variant = variant;
        dataRowCount = cells.length - 4;
        columnCount = cells[0].length;

		this.cells = cells;
		// extremeColumns gets exactly four entries. Highlights are computed only for statistics
		// rows 0 and 2, and not at all for types 26 and 31, whose four sets stay empty.
		extremeColumns = new ArrayList<HashSet<Integer>>();
		this.insertRows = insertRows;
		this.insertLabels = obsIssues;

		for (int i = 0; i < 4; i++) {
			if (lotteryType != 26 && lotteryType != 31 && (i == 0 || i == 2)) {
				extremeColumns.add(findExtremeColumns(cells, i));
			} else {
				extremeColumns.add(new HashSet<Integer>());
			}
		}

		// These type and variant pairs get one zeroColumns entry per data row; for other pairs the
		// field keeps whatever it held before.
		if ((lotteryType == 1 && this.variant == 1)
				|| (lotteryType == 13 && this.variant == 0)
				|| (lotteryType == 18 && this.variant == 0)
				|| (lotteryType == 6 && this.variant == 0)
				|| (lotteryType == 26 && this.variant == 2)
				|| (lotteryType == 31 && this.variant == 2)) {
			// Each row records the first column holding "0". Example: a row ["5","0","2","0"]
			// stores 1.
			zeroColumns = new int[dataRowCount];
			for (int i = 0; i < dataRowCount; i++) {
				zeroColumns[i] = -1;
				for (int j = 0; j < columnCount; j++) {
					if (this.cells[i][j] != null && "0".equals(this.cells[i][j])) {
						zeroColumns[i] = j;
						break;
					}
				}
			}
		}

		// Types 26 and 31 build lastHitRows only for variants 2 and 3; other variants keep the
		// previous array.
		if (lotteryType == 26 || lotteryType == 31) {
			if (this.variant == 2) {
	            // Scans each column upward from the last data row, so the first match is the
	            // latest hit. Example: a column reading "0","3","-2","5","6" in rows 0 to 4 stores
	            // 2, and rows 3 and 4 are then shaded.
	            lastHitRows = new int[columnCount];
	            for (int i = 0; i < columnCount; i++) {
	                int j = dataRowCount - 1;

	                for (; j >= 0; j--) {
	                    if (this.cells[j][i].startsWith("-") || this.cells[j][i].startsWith("0")) {
	                        lastHitRows[i] = j;
	                        break;
	                    }
	                }
	                if (j < 0) {
	                    lastHitRows[i] = -1;
	                }
	            }
			} else if (this.variant == 3) {
                // The sum layout tracks only columns 3 to columnCount - 3, stored from index 0,
                // which is why drawSumGrid reads lastHitRows[j - 3]; with 11 columns that is six
                // entries for columns 3 to 8.
                lastHitRows = new int[columnCount - 5];
                for (int i = 0; i < columnCount - 5; i++) {
                    int j = dataRowCount - 1;

                    for (; j >= 0; j--) {
                        if (this.cells[j][i + 3].startsWith("-") || this.cells[j][i + 3].startsWith("0")) {
                            lastHitRows[i] = j;
                            break;
                        }
                    }
                    if (j < 0) {
                        lastHitRows[i] = -1;
                    }
                }
			}
		} else {
			// All other types track every column the same way.
			lastHitRows = new int[columnCount];
			for (int i = 0; i < columnCount; i++) {
				int j = dataRowCount - 1;

				for (; j >= 0; j--) {
					if (this.cells[j][i].startsWith("-")
							|| this.cells[j][i].startsWith("0")) {
						lastHitRows[i] = j;
						break;
					}
				}
				if (j < 0) {
					lastHitRows[i] = -1;
				}
			}
		}

		// The new counts change the measured size, so layout is requested before the redraw;
		// postInvalidate also lets this run from a thread other than the UI thread.
		requestLayout();
		postInvalidate();
	}

	/**
	 * Placeholder grid of empty strings sized from the current counts, so the draw paths that call
	 * equals or startsWith on cells find strings rather than null before setContent supplies data.
	 */
	private void allocateCells() {
		cells = new String[dataRowCount + 4][columnCount];
		for (int i = 0; i < dataRowCount + 4; i++) {
			for (int j = 0; j < columnCount; j++) {
				cells[i][j] = "";
			}
		}
	}

	/**
	 * This picks the drawing controller from the lottery type; both 26 and 31 use the K3 layout.
	 * Unknown values fall back to the Ssq controller.
	 */
	private void setLotteryType(int lotteryType) {
		// setContent reads the stored type to decide which lookups to build.
		this.lotteryType = lotteryType;
		switch (lotteryType) {
		case 6:
			controller = new Pl3BodyController();
			break;
		case 7:
			controller = new QlcBodyController();
			break;
		case 8:
			controller = new DltBodyController();
			break;
		case 13:
			controller = new QxcBodyController();
			break;
		case 18:
			controller = new Pl5BodyController();
			break;
		case 22:
			controller = new SwxwBodyController();
			break;
		case 26:
		case 31:
			controller = new K3BodyController();
			break;
		default:
			controller = new SsqBodyController();
			break;
		}
	}

	/**
	 * Returns a size in pixels for one axis; rowOrColumn 0 means width, anything else height.
	 * Width is columnCount cells of 30dp, except the sum layout (variant 3), which takes its width
	 * from the screen. Height is one 30dp row per data row, statistics row and insert band.
	 * Example: density 2, 200 data rows and 3 bands give (3 + 204) * 60 = 12420 pixels.
	 */
	private int measureSize(int measureSpec, int rowOrColumn) {
		int size;
		if (rowOrColumn == 0) {
			if (variant == 3) {
				size = computeColumnWidths();
			} else {
				// Example: 33 columns at density 2 give 33 * 60 = 1980 pixels.
				size = (int) (displayMetrics.density * columnCount * 30);
			}
		} else {
            // setContent may store a null list; replacing it with an empty one here also gives the
            // K3 grids, which loop over insertRows directly, a list to iterate.
            if (insertRows == null) {
                insertRows = new ArrayList<>();
            }
            int rowInsertsCount = insertRows.size();
            float rowHeight = displayMetrics.density * 30;
			size = (int) ((rowInsertsCount + (dataRowCount + 4)) * rowHeight);
		}
		return size;
	}

	/**
	 * Splits the screen width less 55dp among the nine sum-layout columns: columns 3 to 8 get 30dp
	 * each and columns 0, 1 and 2 share the rest as 2/5, 3/10 and 3/10. Example: 1080 pixels at
	 * density 3 gives a body of 915, six columns of 90, and 150, 112 and 112 from the remaining
	 * 375; integer division leaves the total one pixel short.
	 */
	private int computeColumnWidths() {
		int bodyWidth = (int) (displayMetrics.widthPixels - 55 * displayMetrics.density);
		int minColumnWidth = (int) (30 * displayMetrics.density);

		columnWidths[0] = (bodyWidth - minColumnWidth * 6) * 2 / 5;
		columnWidths[1] = (bodyWidth - minColumnWidth * 6) * 3 / 10;
		columnWidths[2] = (bodyWidth - minColumnWidth * 6) * 3 / 10;
		for (int i = 3; i < 9; i++) {
			columnWidths[i] = minColumnWidth;
		}

		// The full body width becomes the measured width of the view.
		return bodyWidth;
	}

	/**
	 * Scrolls one axis and keeps the other; the draw methods derive their first visible row and
	 * column from these offsets.
	 */
	public void setMyScrollX(int x) {
		scrollTo(x, getScrollY());
	}

	public void setMyScrollY(int y) {
		scrollTo(getScrollX(), y);
	}

	/**
	 * Records the visible frame and how many cells it can show. The extra two cover partly visible
	 * cells at both edges when the scroll offset falls mid-cell. Example: a width of 1080 at
	 * density 3 gives 1080 / 90 + 2 = 14 columns. It reads displayMetrics, which the controller's
	 * init sets in the constructors.
	 */
	public void setFrameSize(int width, int height) {

		int cellSize = (int) (30 * displayMetrics.density);

		frameWidth = width;
		visibleColumnCount = frameWidth / cellSize + 2;

		frameHeight = height;
		visibleRowCount = frameHeight / cellSize + 2;
	}

	/**
	 * The measure specs do not limit the size: the view reports the whole grid, and the frame
	 * shows a scrolled window of it.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureSize(widthMeasureSpec, 0);
		int height = measureSize(heightMeasureSpec, 1);

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// An exception while drawing, such as from malformed cell text or a lookup not yet built,
		// is printed and the rest of that frame is skipped instead of ending the app.
		try {
			controller.draw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDraw(canvas);
	}

	/**
	 * Sets textX and textY for text centered in a square cell of cellSize. textX splits the
	 * leftover width in half; textY places the baseline so the font's full top-to-bottom height is
	 * centered about the cell's middle. Example: a 90-pixel cell and text 30 pixels wide give
	 * textX 30.
	 */
	private void centerText(String text, int cellSize, Paint paint) {
		FontMetrics fm = paint.getFontMetrics();
		textX = (cellSize - (int) paint.measureText(text)) / 2;
		textY = (int) (cellSize / 2 - fm.descent + (fm.bottom - fm.top) / 2);
	}

	/**
	 * The view's constructors call init once on the chosen controller; init creates the paints and
	 * the placeholder grid that draw relies on.
	 */
	interface BodyController {
		void init();

		void draw(Canvas canvas);
	}

	/**
	 * Controller for the default type: variant 0 draws every "0" data cell as a numbered ball,
	 * other variants draw only the first "0" of each row as a ball and join those balls with a
	 * line.
	 */
	class SsqBodyController extends DpcBodyController
	{
		/**
		 * Sets the shared variant field so init, run next from the view's constructor, builds the
		 * 33-column placeholder.
		 */
		public SsqBodyController() {
			variant = 0;
		}

		@Override
		public void init() {
			super.init();

			// Only the placeholder shape depends on variant; setContent later replaces both counts
			// with those of the real grid.
			if (variant == 0) {
				dataRowCount = 200;
				columnCount = 33;
			} else {
				dataRowCount = 200;
				columnCount = 16;
			}
			allocateCells();
		}

		/**
		 * The base draw paints nothing, so all output comes from the grid method picked here.
		 */
		@Override
		public void draw(Canvas canvas) {
			super.draw(canvas);

			if (variant == 0) {
				drawBallGrid(canvas);
			} else {
				drawGrid(canvas);
			}
		}

		/**
		 * Draws the visible window in passes: striped rows with cell text, shading, statistics
		 * highlights and grid lines; then a line joining each data row's first "0" cell; then
		 * numbered balls in blueBallPaint over those cells; then a separator above the statistics.
		 * Coordinates are in content space, and because the view is scrolled, drawing from
		 * getScrollX() across frameWidth covers exactly the frame.
		 */
		private void drawGrid(Canvas canvas) {
			int cellSize = (int) (30 * displayMetrics.density);
			// Visible columns run from firstColumn up to but not including limitColumn, capped at
			// columnCount. Example: scroll X 200 with 90-pixel cells and 14 visible columns gives
			// firstColumn 2 and limitColumn 16 for a 16-column grid.
			int firstColumn = getScrollX() / cellSize;
			int limitColumn = (visibleColumnCount + firstColumn) > columnCount ? columnCount
					: (visibleColumnCount + firstColumn);
			int xOffset = firstColumn * cellSize;
			// Visible rows are capped the same way at dataRowCount + 4, so statistics rows are
			// drawn once they scroll into view.
			int row = getScrollY() / cellSize;
			int limit;
			if ((visibleRowCount + row) > (dataRowCount + 4)) {
				limit = dataRowCount + 4;
			} else {
				limit = visibleRowCount + row;
			}
			int yOffset = row * cellSize;
			// Starts one cell above the first visible row because each pass adds cellSize before
			// drawing, which lands row i at i * cellSize.
			int startPoint = yOffset - cellSize;
			for (int i = row; i < limit; i++) {
				startPoint += cellSize;
				// Stripe color follows the absolute row index, so it stays fixed to a row while
				// scrolling.
				if (i % 2 == 0) {
					canvas.drawRect(getScrollX(), startPoint, getScrollX()
							+ frameWidth, startPoint + cellSize,
							stripeLightPaint);
				} else {
					canvas.drawRect(getScrollX(), startPoint, getScrollX()
							+ frameWidth, startPoint + cellSize,
							stripeDarkPaint);
				}
				// A "10000" row shows only the no-data message and skips its cells and lines.
				if (cells[i][0].equals("10000")) {
					textPaint.setColor(getContext().getResources().getColor(
							R.color.word_color_body_grey));
					FontMetrics fm = textPaint.getFontMetrics();
					float textWidth = textPaint.measureText(noDataText);
					textX = (frameWidth - (int) textWidth) / 2;
					textY = (int) ((cellSize / 2 - fm.descent) + (fm.bottom - fm.top) / 2);
					canvas.drawText(noDataText, getScrollX()+ textX, textY
							+ startPoint, textPaint);
					continue;
				}
				// left follows the same one-cell-back pattern, so column j is drawn at j *
				// cellSize.
				int left = xOffset - cellSize;
				for (int j = firstColumn; j < limitColumn; j++) {
	                left += cellSize;
					if (i < dataRowCount) {
						// Shades data cells that lie below the column's last hit.
						if (lastHitRows[j] < i) {
							canvas.drawRect(left, startPoint, left + cellSize,
									startPoint + cellSize, omitPaint);
        				}
						// The row's hit cell gets no text here because the ball pass below covers
						// it.
						if (j != zeroColumns[i]) {
							textPaint.setColor(getContext().getResources()
									.getColor(R.color.word_color_body_grey));
							centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
		                            + startPoint, textPaint);
						}
					} else {
						// Statistics row k reads extremeColumns.get(k); the fill goes under the
						// text so the value stays readable.
						if (extremeColumns.get(i - dataRowCount).contains(j)) {
							canvas.drawRect(left, startPoint, left + cellSize,
									startPoint + cellSize, maxPaint);
						}
						// Statistics text color alternates by row index parity: with 200 data
						// rows, rows 200 and 202 use word_color_left_blue and rows 201 and 203
						// word_color_left_brown.
						if (i >= dataRowCount && i % 2 == 0) {
							textPaint.setColor(getContext().getResources().getColor(
									R.color.word_color_left_blue));
	                        centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
									+ startPoint, textPaint);
						} else if (i >= dataRowCount && ((i >= 0 && i % 2 == 1) || (i < 0 && -i % 2 == 1))) {
							textPaint.setColor(getContext().getResources().getColor(
									R.color.word_color_left_brown));
	                        centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
									+ startPoint, textPaint);
						}						
					}
					// Right border of each cell.
					canvas.drawLine(left + cellSize, startPoint, left + cellSize,
							startPoint + cellSize, gridPaint);
				}
				// Every fifth row index (0, 5, 10 and so on) gets a thicker top border; the width
				// goes back to 1 right after, since gridPaint draws every line.
				if (i % 5 == 0) {
					gridPaint.setStrokeWidth(3);
				}
				canvas.drawLine(getScrollX(), startPoint, getScrollX()
						+ frameWidth, startPoint, gridPaint);
                gridPaint.setStrokeWidth(1);
			}
			// Runs from the first visible row to the last data row, drawing a segment from each
			// hit's center to the next one; rows above the window give no starting point.
			for (int i = row; i < dataRowCount; i++) {
				if (zeroColumns[i] != -1) {
					int startX = zeroColumns[i] * cellSize + cellSize / 2;
					int endY = i * cellSize + cellSize / 2;
					// prevX of 0 marks the first hit, which only records its point.
					if (prevX != 0) {
						canvas.drawLine(prevX, prevY, startX, endY,
								blueBallPaint);
					}
					prevX = startX;
					prevY = endY;
				}
			}
			// Reset so the next frame's line pass starts fresh.
			prevX = prevY = 0;
			// Balls are drawn after all segments so they cover the line ends.
			for (int i = row; i < dataRowCount; i++) {
                if (zeroColumns[i] != -1) {
                    int startX = zeroColumns[i] * cellSize;
                    int x = startX + cellSize / 2;
                    int y = cellSize / 2 + i * cellSize;
                    // The radius leaves 1.5dp between the ball and each cell edge.
                    canvas.drawCircle(x, y, (cellSize - 3 * displayMetrics.density) / 2,
                            blueBallPaint);

                    String text;
                    // Labels are the 1-based column number padded to two digits: a hit in column 4
                    // is labelled "05".
                    int colIndex = zeroColumns[i] + 1;
                    if (colIndex < 10) {
                        text = "0" + colIndex;
                    } else {
                        text = "" + colIndex;
                    }
                    centerText(text, cellSize, ballTextPaint);
                    canvas.drawText(text, x - cellSize / 2 + textX, y - cellSize / 2 + textY,
                            ballTextPaint);
                }
			}

            // Draws the separator at the top of the first statistics row only when that row is in
            // range, then restores the usual grid color because gridPaint is shared.
            if (limit > dataRowCount) {
				gridPaint.setColor(getContext().getResources().getColor(
						R.color.line_color_horizontal_brown));
				canvas.drawLine(getScrollX(), dataRowCount * cellSize,
						getScrollX() + frameWidth, dataRowCount * cellSize,
						gridPaint);
				gridPaint.setColor(getContext().getResources().getColor(
						R.color.line_color_vertical_main));
			}
		}

		/**
		 * Same row and column windowing as drawGrid, but every "0" cell in a data row becomes a
		 * redBallPaint ball labelled with its two-digit 1-based column number, and no joining line
		 * is drawn.
		 */
		private void drawBallGrid(Canvas canvas) {
			int cellSize = (int) (30 * displayMetrics.density);
			int firstColumn = getScrollX() / cellSize;
			int limitColumn = (visibleColumnCount + firstColumn) > columnCount ? columnCount
					: (visibleColumnCount + firstColumn);
			int xOffset = firstColumn * cellSize;
			int row = getScrollY() / cellSize;
			int limit;
			if ((visibleRowCount + row) > (dataRowCount + 4)) {
				limit = dataRowCount + 4;
			} else {
				limit = visibleRowCount + row;
			}
			int yOffset = row * cellSize;
			int startPoint = yOffset - cellSize;
			for (int i = row; i < limit; i++) {
				startPoint += cellSize;
				if (i % 2 == 0) {
					canvas.drawRect(getScrollX(), startPoint, getScrollX()
							+ frameWidth, startPoint + cellSize,
							stripeLightPaint);
				} else {
					canvas.drawRect(getScrollX(), startPoint, getScrollX()
							+ frameWidth, startPoint + cellSize,
							stripeDarkPaint);
				}
				if (cells[i][0].equals("10000")) {
					textPaint.setColor(getContext().getResources().getColor(
							R.color.word_color_body_grey));
					FontMetrics fm = textPaint.getFontMetrics();
					float textWidth = textPaint.measureText(noDataText);
					textX = (frameWidth - (int) textWidth) / 2;
					textY = (int) ((cellSize / 2 - fm.descent) + (fm.bottom - fm.top) / 2);
					canvas.drawText(noDataText, getScrollX()+ textX, textY
							+ startPoint, textPaint);
					continue;
				}
				int left = xOffset - cellSize;
				for (int j = firstColumn; j < limitColumn; j++) {
	                left += cellSize;
					if (i < dataRowCount) {
						if (lastHitRows[j] < i) {
							canvas.drawRect(left, startPoint, left + cellSize,
									startPoint + cellSize, omitPaint);
						}
						// Cells are compared to "0" exactly, so text such as "00" stays plain.
						if ("0".equals(cells[i][j])) {
							canvas.drawCircle(
									cellSize / 2 + left,
									cellSize / 2 + startPoint,
									(cellSize - 3 * displayMetrics.density) / 2,
	                                redBallPaint);

							String text;
							// Example: column 11 is labelled "12" and column 2 "03".
							if (j + 1 < 10) {
								text = "0" + (j + 1);
							} else {
								text = "" + (j + 1);
							}
	                        centerText(text, cellSize, ballTextPaint);
							canvas.drawText(text, textX + left, textY
	                            + startPoint, ballTextPaint);
						} else {
							textPaint.setColor(getContext().getResources()
									.getColor(R.color.word_color_body_grey));
							centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
		                            + startPoint, textPaint);
						}
					} else {
						if (extremeColumns.get(i - dataRowCount).contains(j)) {
							canvas.drawRect(left, startPoint, left + cellSize,
									startPoint + cellSize, maxPaint);
						}
						if (i >= dataRowCount && i % 2 == 0) {
							textPaint.setColor(getContext().getResources().getColor(
									R.color.word_color_left_blue));
		                    centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
		                            + startPoint, textPaint);
						} else if (i >= dataRowCount && ((i >= 0 && i % 2 == 1) || (i < 0 && -i % 2 == 1))) {
							textPaint.setColor(getContext().getResources().getColor(
									R.color.word_color_left_brown));
		                    centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
		                            + startPoint, textPaint);
						}						
					}
					canvas.drawLine(left + cellSize, startPoint, left + cellSize,
							startPoint + cellSize, gridPaint);
				}
				if (i % 5 == 0) {
					gridPaint.setStrokeWidth(3);
				}
				canvas.drawLine(getScrollX(), startPoint, getScrollX()
						+ frameWidth, startPoint, gridPaint);
                gridPaint.setStrokeWidth(1);
			}
			if (limit > dataRowCount) {
				gridPaint.setColor(getContext().getResources().getColor(
						R.color.line_color_horizontal_brown));
				canvas.drawLine(getScrollX(), dataRowCount * cellSize,
						getScrollX() + frameWidth, dataRowCount * cellSize,
						gridPaint);
				gridPaint.setColor(getContext().getResources().getColor(
						R.color.line_color_vertical_main));
			}
		}
	}
	
	/**
	 * Controller for type 8: variant 0 draws "0" cells as redBallPaint balls and variant 1 as
	 * blueBallPaint balls, both labelled with the 1-based column number.
	 */
	class DltBodyController extends DpcBodyController {
		/**
		 * Set before init, which the view's constructor calls next, so the placeholder is 35
		 * columns wide.
		 */
		public DltBodyController() {
			variant = 0;
		}
		
		@Override
		public void init() {
			super.init();

			if (variant == 0) {
				dataRowCount = 200;
				columnCount = 35;
			} else {
				dataRowCount = 200;
				columnCount = 12;
			}
			allocateCells();
		}

		@Override
		public void draw(Canvas canvas) {
			super.draw(canvas);

			drawGrid(canvas);
		}
		
		/**
		 * Same windowing, shading and statistics drawing as the default controller's grids; only
		 * the ball paint depends on variant.
		 */
		private void drawGrid(Canvas canvas) {
			int cellSize = (int) (30 * displayMetrics.density);
			int firstColumn = getScrollX() / cellSize;
			int limitColumn = (visibleColumnCount + firstColumn) > columnCount ? columnCount
					: (visibleColumnCount + firstColumn);
			int xOffset = firstColumn * cellSize;
			int row = getScrollY() / cellSize;
			int limit;
			if ((visibleRowCount + row) > (dataRowCount + 4)) {
				limit = dataRowCount + 4;
			} else {
				limit = visibleRowCount + row;
			}
			int yOffset = row * cellSize;
			int startPoint = yOffset - cellSize;
			for (int i = row; i < limit; i++) {
				startPoint += cellSize;
				if (i % 2 == 0) {
					canvas.drawRect(getScrollX(), startPoint, getScrollX()
							+ frameWidth, startPoint + cellSize,
							stripeLightPaint);
				} else {
					canvas.drawRect(getScrollX(), startPoint, getScrollX()
							+ frameWidth, startPoint + cellSize,
							stripeDarkPaint);
				}
				if (cells[i][0].equals("10000")) {
					textPaint.setColor(getContext().getResources().getColor(
							R.color.word_color_body_grey));
					FontMetrics fm = textPaint.getFontMetrics();
					float textWidth = textPaint.measureText(noDataText);
					textX = (frameWidth - (int) textWidth) / 2;
					textY = (int) ((cellSize / 2 - fm.descent) + (fm.bottom - fm.top) / 2);
					canvas.drawText(noDataText, getScrollX()+ textX, textY
							+ startPoint, textPaint);
					continue;
				}
				int left = xOffset - cellSize;
				for (int j = firstColumn; j < limitColumn; j++) {
	                left += cellSize;
					if (i < dataRowCount) {
						if (lastHitRows[j] < i) {
							canvas.drawRect(left, startPoint, left + cellSize,
									startPoint + cellSize, omitPaint);
						}

						// A "0" cell under any variant other than 0 or 1 falls through to plain
						// text.
						if ("0".equals(cells[i][j]) && variant == 0) {
							canvas.drawCircle(
									cellSize / 2 + left,
									cellSize / 2 + startPoint,
									(cellSize - 3 * displayMetrics.density) / 2,
	                                redBallPaint);

							String text;
							if (j + 1 < 10) {
								text = "0" + (j + 1);
							} else {
								text = "" + (j + 1);
							}
	                        centerText(text, cellSize, ballTextPaint);
							canvas.drawText(text, textX + left, textY
	                            + startPoint, ballTextPaint);
						} else if ("0".equals(cells[i][j]) && variant == 1) {
							canvas.drawCircle(
									cellSize / 2 + left,
									cellSize / 2 + startPoint,
									(cellSize - 3 * displayMetrics.density) / 2,
	                                blueBallPaint);

							String text;
							if (j + 1 < 10) {
								text = "0" + (j + 1);
							} else {
								text = "" + (j + 1);
							}
	                        centerText(text, cellSize, ballTextPaint);
							canvas.drawText(text, textX + left, textY
		                            + startPoint, ballTextPaint);
						} else {
							textPaint.setColor(getContext().getResources()
									.getColor(R.color.word_color_body_grey));
							centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
		                            + startPoint, textPaint);
						}
					} else {
						if (extremeColumns.get(i - dataRowCount).contains(j)) {
							canvas.drawRect(left, startPoint, left + cellSize,
									startPoint + cellSize, maxPaint);
						}
						if (i >= dataRowCount && i % 2 == 0) {
							textPaint.setColor(getContext().getResources().getColor(
									R.color.word_color_left_blue));
		                    centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
		                            + startPoint, textPaint);
						} else if (i >= dataRowCount && ((i >= 0 && i % 2 == 1) || (i < 0 && -i % 2 == 1))) {
							textPaint.setColor(getContext().getResources().getColor(
									R.color.word_color_left_brown));
		                    centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
		                            + startPoint, textPaint);
						}						
					}
					canvas.drawLine(left + cellSize, startPoint, left + cellSize,
							startPoint + cellSize, gridPaint);
				}
				if (i % 5 == 0) {
					gridPaint.setStrokeWidth(3);
				}
				canvas.drawLine(getScrollX(), startPoint, getScrollX()
						+ frameWidth, startPoint, gridPaint);
                gridPaint.setStrokeWidth(1);
			}
			if (limit > dataRowCount) {
				gridPaint.setColor(getContext().getResources().getColor(
						R.color.line_color_horizontal_brown));
				canvas.drawLine(getScrollX(), dataRowCount * cellSize,
						getScrollX() + frameWidth, dataRowCount * cellSize,
						gridPaint);
				gridPaint.setColor(getContext().getResources().getColor(
						R.color.line_color_vertical_main));
			}
		}		
	}

	/**
	 * Controller for type 7, whose data rows carry an extra leading column: cells[i][0] holds a
	 * column number rather than a cell to draw, and the screen shows cells[i][1] onward.
	 */
	class QlcBodyController extends DpcBodyController {
		public QlcBodyController() {
			variant = 0;
		}

		@Override
		public void init() {
			super.init();

			// A single placeholder shape of 200 rows by 31 columns.
			dataRowCount = 200;
			columnCount = 31;
			allocateCells();
		}
		
		@Override
		public void draw(Canvas canvas) {
			super.draw(canvas);
			drawGrid(canvas);
		}
		
		/**
		 * Screen column j shows cell j + 1, so lastHitRows, extremeColumns and the cell text are
		 * indexed with j + 1 while the drawing position and the label use j.
		 */
		private void drawGrid(Canvas canvas) {
            int cellSize = (int) (30 * displayMetrics.density);
            int firstColumn = getScrollX() / cellSize;
            // Capped at columnCount - 1 because of that shift, which keeps j + 1 inside the row.
            int limitColumn = (visibleColumnCount + firstColumn) > (columnCount - 1) ? (columnCount - 1)
                    : (visibleColumnCount + firstColumn);
			int xOffset = firstColumn * cellSize;
			int row = getScrollY() / cellSize;
			int limit;
			if ((visibleRowCount + row) > (dataRowCount + 4)) {
				limit = dataRowCount + 4;
			} else {
				limit = visibleRowCount + row;
			}
			int yOffset = row * cellSize;
			int startPoint = yOffset - cellSize;
			for (int i = row; i < limit; i++) {
				startPoint += cellSize;
				if (i % 2 == 0) {
					canvas.drawRect(getScrollX(), startPoint, getScrollX()
							+ frameWidth, startPoint + cellSize,
							stripeLightPaint);
				} else {
					canvas.drawRect(getScrollX(), startPoint, getScrollX()
							+ frameWidth, startPoint + cellSize,
							stripeDarkPaint);
				}
				if (cells[i][0].equals("10000")) {
					textPaint.setColor(getContext().getResources().getColor(
							R.color.word_color_body_grey));
					FontMetrics fm = textPaint.getFontMetrics();
					float textWidth = textPaint.measureText(noDataText);
					textX = (frameWidth - (int) textWidth) / 2;
					textY = (int) ((cellSize / 2 - fm.descent) + (fm.bottom - fm.top) / 2);
					canvas.drawText(noDataText, getScrollX() + textX, textY
							+ startPoint, textPaint);
					continue;
				}
				int left = xOffset - cellSize;
				for (int j = firstColumn; j < limitColumn; j++) {
	                left += cellSize;
					if (i < dataRowCount) {
						if (lastHitRows[j + 1] < i) {
							canvas.drawRect(left, startPoint, left + cellSize,
									startPoint + cellSize, omitPaint);
						}
						// A "0" cell gets redBallPaint unless its 1-based screen position equals
						// the number in cells[i][0], which gives it blueBallPaint. Example: with
						// cells[i][0] of "7" and a "0" in cells[i][7], screen column 6 shows a
						// blue ball labelled "07". A first cell that is not an integer makes
						// parseInt throw, which onDraw catches.
						if ("0".equals(cells[i][j + 1])
								&& Integer.parseInt(cells[i][0]) != j + 1) {
							canvas.drawCircle(
									cellSize / 2 + left,
									cellSize / 2 + startPoint,
									(cellSize - 3 * displayMetrics.density) / 2,
	                                redBallPaint);

							String text;
							if (j + 1 < 10) {
								text = "0" + (j + 1);
							} else {
								text = "" + (j + 1);
							}
	                        centerText(text, cellSize, ballTextPaint);
							canvas.drawText(text, textX + left, textY
	                            + startPoint, ballTextPaint);
						} else if ("0".equals(cells[i][j + 1])
								&& Integer.parseInt(cells[i][0]) == j + 1) {
							canvas.drawCircle(
									cellSize / 2 + left,
									cellSize / 2 + startPoint,
									(cellSize - 3 * displayMetrics.density) / 2,
	                                blueBallPaint);

							String text;
							if (j + 1 < 10) {
								text = "0" + (j + 1);
							} else {
								text = "" + (j + 1);
							}
	                        centerText(text, cellSize, ballTextPaint);
							canvas.drawText(text, textX + left, textY
		                            + startPoint, ballTextPaint);
						} else {
							textPaint.setColor(getContext().getResources()
									.getColor(R.color.word_color_body_grey));
							// Plain text also comes from the shifted cell.
							centerText(cells[i][j + 1], cellSize, textPaint);
							canvas.drawText(cells[i][j + 1], textX + left,
									textY + startPoint, textPaint);
						}
					} else {
						// Highlights use the shifted column index too, matching how setContent
						// built the sets.
						if (extremeColumns.get(i - dataRowCount).contains(j + 1)) {
							canvas.drawRect(left, startPoint, left + cellSize,
									startPoint + cellSize, maxPaint);
						}
						if (i >= dataRowCount && i % 2 == 0) {
							textPaint.setColor(getContext().getResources().getColor(
									R.color.word_color_left_blue));
		                    centerText(cells[i][j + 1], cellSize, textPaint);
							canvas.drawText(cells[i][j + 1], textX + left, textY
		                            + startPoint, textPaint);
						} else if (i >= dataRowCount && ((i >= 0 && i % 2 == 1) || (i < 0 && -i % 2 == 1))) {
							textPaint.setColor(getContext().getResources().getColor(
									R.color.word_color_left_brown));
		                    centerText(cells[i][j + 1], cellSize, textPaint);
							canvas.drawText(cells[i][j + 1], textX + left, textY
		                            + startPoint, textPaint);
						}		
					}
					canvas.drawLine(left + cellSize, startPoint, left + cellSize,
	                        startPoint + cellSize, gridPaint);
				}
				if (i % 5 == 0) {
					gridPaint.setStrokeWidth(3);
				}
				canvas.drawLine(getScrollX(), startPoint, getScrollX()
						+ frameWidth, startPoint, gridPaint);
                gridPaint.setStrokeWidth(1);
			}
			if (limit > dataRowCount) {
				gridPaint.setColor(getContext().getResources().getColor(
						R.color.line_color_horizontal_brown));
				canvas.drawLine(getScrollX(), dataRowCount * cellSize,
						getScrollX() + frameWidth, dataRowCount * cellSize,
						gridPaint);
				gridPaint.setColor(getContext().getResources().getColor(
						R.color.line_color_vertical_main));
			}
		}
	}

	/**
	 * Controller for type 6 with ten digit columns: variant 0 joins each row's first "0" with
	 * lines and balls labelled by digit; other variants draw every cell starting with "-" as a
	 * ball, with a badge for repeat counts.
	 */
	class Pl3BodyController extends DpcBodyController {
		public Pl3BodyController() {
			variant = 0;
		}

		@Override
		public void init() {
			super.init();

			dataRowCount = 200;
			columnCount = 10;
			allocateCells();
		}

		@Override
		public void draw(Canvas canvas) {
			super.draw(canvas);

			// Variant 0 gets the line grid; every other variant gets the number grid.
			if (variant == 0) {
				drawGrid(canvas);
			} else {
				drawNumberGrid(canvas);
			}
		}

		/**
		 * Same as the default controller's line-and-ball grid, except segments and balls use
		 * redBallPaint and the label is the column index itself, not index plus one.
		 */
		private void drawGrid(Canvas canvas) {
			int cellSize = (int) (30 * displayMetrics.density);
			int firstColumn = getScrollX() / cellSize;
			int limitColumn = (visibleColumnCount + firstColumn) > columnCount ? columnCount
					: (visibleColumnCount + firstColumn);
			int xOffset = firstColumn * cellSize;
			int row = getScrollY() / cellSize;
			int limit;
			if ((visibleRowCount + row) > (dataRowCount + 4)) {
				limit = dataRowCount + 4;
			} else {
				limit = visibleRowCount + row;
			}
			int yOffset = row * cellSize;
			int startPoint = yOffset - cellSize;
			for (int i = row; i < limit; i++) {
				startPoint += cellSize;
				if (i % 2 == 0) {
					canvas.drawRect(getScrollX(), startPoint, getScrollX()
							+ frameWidth, startPoint + cellSize,
							stripeLightPaint);
				} else {
					canvas.drawRect(getScrollX(), startPoint, getScrollX()
							+ frameWidth, startPoint + cellSize,
							stripeDarkPaint);
				}
				if (cells[i][0].equals("10000")) {
					textPaint.setColor(getContext().getResources().getColor(
							R.color.word_color_body_grey));
					FontMetrics fm = textPaint.getFontMetrics();
					float textWidth = textPaint.measureText(noDataText);
					textX = (frameWidth - (int) textWidth) / 2;
					textY = (int) ((cellSize / 2 - fm.descent) + (fm.bottom - fm.top) / 2);
					canvas.drawText(noDataText, getScrollX() + textX, textY
							+ startPoint, textPaint);
					continue;
				}
				int left = xOffset - cellSize;
				for (int j = firstColumn; j < limitColumn; j++) {
	                left += cellSize;
					if (i < dataRowCount) {
						if (lastHitRows[j] < i) {
							canvas.drawRect(left, startPoint, left + cellSize,
									startPoint + cellSize, omitPaint);
						}
						if (j != zeroColumns[i]) {
							textPaint.setColor(getContext().getResources()
									.getColor(R.color.word_color_body_grey));
							centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
		                            + startPoint, textPaint);
						}						
					} else {
						if (extremeColumns.get(i - dataRowCount).contains(j)) {
							canvas.drawRect(left, startPoint, left + cellSize,
									startPoint + cellSize, maxPaint);
						}
						if (i >= dataRowCount && i % 2 == 0) {
							textPaint.setColor(getContext().getResources().getColor(
									R.color.word_color_left_blue));
		                    centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
		                            + startPoint, textPaint);
						} else if (i >= dataRowCount && ((i >= 0 && i % 2 == 1) || (i < 0 && -i % 2 == 1))) {
							textPaint.setColor(getContext().getResources().getColor(
									R.color.word_color_left_brown));
		                    centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
		                            + startPoint, textPaint);
						}		
					}
					canvas.drawLine(left + cellSize, startPoint, left + cellSize,
	                        startPoint + cellSize, gridPaint);
				}
				if (i % 5 == 0) {
					gridPaint.setStrokeWidth(3);
				}
				canvas.drawLine(getScrollX(), startPoint, getScrollX()
						+ frameWidth, startPoint, gridPaint);
                gridPaint.setStrokeWidth(1);
			}
			for (int i = row; i < dataRowCount; i++) {
				if (zeroColumns[i] != -1) {
					int startX = zeroColumns[i] * cellSize + cellSize / 2;
					int endY = i * cellSize + cellSize / 2;
					if (prevX != 0) {
	                    canvas.drawLine(prevX, prevY, startX, endY, redBallPaint);
					}
					prevX = startX;
					prevY = endY;
				}
			}
			prevX = prevY = 0;
			for (int i = row; i < dataRowCount; i++) {
                if (zeroColumns[i] != -1) {
                    int startX = zeroColumns[i] * cellSize;
                    int x = startX + cellSize / 2;
                    int y = cellSize / 2 + i * cellSize;
                    canvas.drawCircle(x, y, (cellSize - 3 * displayMetrics.density) / 2,
                            redBallPaint);

                    // The column index as one digit, so column 0 is labelled "0".
                    String text = "" + zeroColumns[i];
                    centerText(text, cellSize, ballTextPaint);
                    canvas.drawText(text, x - cellSize / 2 + textX, y - cellSize / 2 + textY,
                            ballTextPaint);
                }
            }

            if (limit > dataRowCount) {
				gridPaint.setColor(getContext().getResources().getColor(
						R.color.line_color_horizontal_brown));
				canvas.drawLine(getScrollX(), dataRowCount * cellSize,
						getScrollX() + frameWidth, dataRowCount * cellSize,
						gridPaint);
				gridPaint.setColor(getContext().getResources().getColor(
						R.color.line_color_vertical_main));
			}
		}

		/**
		 * Draws cells starting with "-" as redBallPaint balls labelled with the column index; the
		 * text after "-" is a count, and counts above 1 add a small badge in the cell's top-right
		 * corner.
		 */
		private void drawNumberGrid(Canvas canvas) {
			int cellSize = (int) (30 * displayMetrics.density);
			int firstColumn = getScrollX() / cellSize;
			int limitColumn = (visibleColumnCount + firstColumn) > columnCount ? columnCount
					: (visibleColumnCount + firstColumn);
			int xOffset = firstColumn * cellSize;
			int row = getScrollY() / cellSize;
			int limit;
			if ((visibleRowCount + row) > (dataRowCount + 4)) {
				limit = dataRowCount + 4;
			} else {
				limit = visibleRowCount + row;
			}
			int yOffset = row * cellSize;
			int startPoint = yOffset - cellSize;
			for (int i = row; i < limit; i++) {
				startPoint += cellSize;
				if (i % 2 == 0) {
					canvas.drawRect(getScrollX(), startPoint, getScrollX()
							+ frameWidth, startPoint + cellSize,
							stripeLightPaint);
				} else {
					canvas.drawRect(getScrollX(), startPoint, getScrollX()
							+ frameWidth, startPoint + cellSize,
							stripeDarkPaint);
				}
				if (cells[i][0].equals("10000")) {
					textPaint.setColor(getContext().getResources().getColor(
							R.color.word_color_body_grey));
					FontMetrics fm = textPaint.getFontMetrics();
					float textWidth = textPaint.measureText(noDataText);
					textX = (frameWidth - (int) textWidth) / 2;
					textY = (int) ((cellSize / 2 - fm.descent) + (fm.bottom - fm.top) / 2);
					canvas.drawText(noDataText, getScrollX()	+ textX, textY
							+ startPoint, textPaint);
					continue;
				}
				int left = xOffset - cellSize;
				for (int j = firstColumn; j < limitColumn; j++) {
	                left += cellSize;
					if (i < dataRowCount) {
						if (lastHitRows[j] < i) {
							canvas.drawRect(left, startPoint, left + cellSize,
									startPoint + cellSize, omitPaint);
						}
						if (cells[i][j].startsWith("-")) {
							// cellSize * j and cellSize * i give the same point as left and
							// startPoint, since those advance one cell per column and row.
							int circleX = cellSize * j + cellSize / 2;
							int circleY = cellSize * i + cellSize / 2;
                            canvas.drawCircle(circleX, circleY,
                                    (cellSize - 3 * displayMetrics.density) / 2,
                                    redBallPaint);

                            String text = "" + j;
                            centerText(text, cellSize, ballTextPaint);
                            canvas.drawText(text, circleX - cellSize / 2 + textX,
                                    circleY - cellSize / 2 + textY, ballTextPaint);

                            // Small badge with the repeat count when the digit appears more than once
                            String sCount = cells[i][j].substring(1);
                            // Example: "-2" gives a count of 2 and a badge showing "2", while "-1"
                            // draws no badge. The count text must be an integer, or parseInt
                            // throws and onDraw catches it.
                            int count = Integer.parseInt(sCount);
                            if (count > 1) {
                                // Badge of radius 5dp whose center sits 5dp in from the right and
                                // top edges, so it touches the cell's top-right corner.
                                canvas.drawCircle(cellSize * j + cellSize - 5 * displayMetrics.density, cellSize * i + 5 * displayMetrics.density, 5 * displayMetrics.density, blueBallPaint);
                                FontMetrics fm = ballTextPaint.getFontMetrics();
                                // The smaller text size applies only to the badge text.
                                ballTextPaint.setTextSize(8 * displayMetrics.density);
                                float textWidth = ballTextPaint.measureText(sCount);
                                // Centers the count horizontally in the 10dp badge width.
                                textX = ((int) (10 * displayMetrics.density - textWidth)) / 2;
                                textY = (int) ((10 * displayMetrics.density - (fm.bottom - fm.top)) / 2 - fm.top);
                                // Drawn from 10dp left of the cell's right edge, lifted 3 pixels.
                                canvas.drawText(sCount, cellSize * j + cellSize - 10 * displayMetrics.density + textX, cellSize * i + textY - 3, ballTextPaint);
                                // Back to the 15dp size that init gave ballTextPaint, since the
                                // same paint labels every ball.
                                ballTextPaint.setTextSize(15 * displayMetrics.density);
                            }
                        } else {
							textPaint.setColor(getContext().getResources()
									.getColor(R.color.word_color_body_grey));
							centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
		                            + startPoint, textPaint);
						}
					} else {
						if (extremeColumns.get(i - dataRowCount).contains(j)) {
							canvas.drawRect(left, startPoint, left + cellSize,
									startPoint + cellSize, maxPaint);
						}
						if (i >= dataRowCount && i % 2 == 0) {
							textPaint.setColor(getContext().getResources().getColor(
									R.color.word_color_left_blue));
		                    centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
		                            + startPoint, textPaint);
						} else if (i >= dataRowCount && ((i >= 0 && i % 2 == 1) || (i < 0 && -i % 2 == 1))) {
							textPaint.setColor(getContext().getResources().getColor(
									R.color.word_color_left_brown));
		                    centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
		                            + startPoint, textPaint);
						}		
					}
					canvas.drawLine(left + cellSize, startPoint, left + cellSize,
	                        startPoint + cellSize, gridPaint);
				}
				if (i % 5 == 0) {
					gridPaint.setStrokeWidth(3);
				}
				canvas.drawLine(getScrollX(), startPoint, getScrollX()
						+ frameWidth, startPoint, gridPaint);
                gridPaint.setStrokeWidth(1);
			}
			if (limit > dataRowCount) {
				gridPaint.setColor(getContext().getResources().getColor(
						R.color.line_color_horizontal_brown));
				canvas.drawLine(getScrollX(), dataRowCount * cellSize,
						getScrollX() + frameWidth, dataRowCount * cellSize,
						gridPaint);
				gridPaint.setColor(getContext().getResources().getColor(
						R.color.line_color_vertical_main));
			}
		}
	}
	
	/**
	 * Controller for type 18, drawing the same ten-column digit chart as the type 6 line grid.
	 */
	class Pl5BodyController extends DpcBodyController {
		public Pl5BodyController() {
			variant = 0;
		}

		@Override
		public void init() {
			super.init();

			dataRowCount = 200;
			columnCount = 10;
			allocateCells();
		}

		@Override
		public void draw(Canvas canvas) {
			super.draw(canvas);

			drawGrid(canvas);
		}

		/**
		 * Same as the type 6 line grid: redBallPaint segments between each row's first "0" and
		 * balls labelled with the column index.
		 */
		private void drawGrid(Canvas canvas) {
			int cellSize = (int) (30 * displayMetrics.density);
			int firstColumn = getScrollX() / cellSize;
			int limitColumn = (visibleColumnCount + firstColumn) > columnCount ? columnCount
					: (visibleColumnCount + firstColumn);
			int xOffset = firstColumn * cellSize;
			int row = getScrollY() / cellSize;
			int limit;
			if ((visibleRowCount + row) > (dataRowCount + 4)) {
				limit = dataRowCount + 4;
			} else {
				limit = visibleRowCount + row;
			}
			int yOffset = row * cellSize;
			int startPoint = yOffset - cellSize;
			for (int i = row; i < limit; i++) {
				startPoint += cellSize;
				if (i % 2 == 0) {
					canvas.drawRect(getScrollX(), startPoint, getScrollX()
							+ frameWidth, startPoint + cellSize,
							stripeLightPaint);
				} else {
					canvas.drawRect(getScrollX(), startPoint, getScrollX()
							+ frameWidth, startPoint + cellSize,
							stripeDarkPaint);
				}
				if (cells[i][0].equals("10000")) {
					textPaint.setColor(getContext().getResources().getColor(
							R.color.word_color_body_grey));
					FontMetrics fm = textPaint.getFontMetrics();
					float textWidth = textPaint.measureText(noDataText);
					textX = (frameWidth - (int) textWidth) / 2;
					textY = (int) ((cellSize / 2 - fm.descent) + (fm.bottom - fm.top) / 2);
					canvas.drawText(noDataText, getScrollX()	+ textX, textY
							+ startPoint, textPaint);
					continue;
				}
				int left = xOffset - cellSize;
				for (int j = firstColumn; j < limitColumn; j++) {
	                left += cellSize;
					if (i < dataRowCount) {
						if (lastHitRows[j] < i) {
							canvas.drawRect(left, startPoint, left + cellSize,
									startPoint + cellSize, omitPaint);
						}
						if (j != zeroColumns[i]) {
							textPaint.setColor(getContext().getResources()
									.getColor(R.color.word_color_body_grey));
							centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
		                            + startPoint, textPaint);
						}
					} else {
						if (extremeColumns.get(i - dataRowCount).contains(j)) {
							canvas.drawRect(left, startPoint, left + cellSize,
									startPoint + cellSize, maxPaint);
						}
						if (i >= dataRowCount && i % 2 == 0) {
							textPaint.setColor(getContext().getResources().getColor(
									R.color.word_color_left_blue));
		                    centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
		                            + startPoint, textPaint);
						} else if (i >= dataRowCount && ((i >= 0 && i % 2 == 1) || (i < 0 && -i % 2 == 1))) {
							textPaint.setColor(getContext().getResources().getColor(
									R.color.word_color_left_brown));
		                    centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
		                            + startPoint, textPaint);
						}		
					}
					canvas.drawLine(left + cellSize, startPoint, left + cellSize,
	                        startPoint + cellSize, gridPaint);
				}
				if (i % 5 == 0) {
					gridPaint.setStrokeWidth(3);
				}
				canvas.drawLine(getScrollX(), startPoint, getScrollX()
						+ frameWidth, startPoint, gridPaint);
                gridPaint.setStrokeWidth(1);
			}
			for (int i = row; i < dataRowCount; i++) {
				if (zeroColumns[i] != -1) {
					int startX = zeroColumns[i] * cellSize + cellSize / 2;
					int endY = i * cellSize + cellSize / 2;
					if (prevX != 0) {
	                    canvas.drawLine(prevX, prevY, startX, endY, redBallPaint);
					}
					prevX = startX;
					prevY = endY;
				}
			}
			prevX = prevY = 0;
			for (int i = row; i < dataRowCount; i++) {
                if (zeroColumns[i] != -1) {
                    int startX = zeroColumns[i] * cellSize;
                    int x = startX + cellSize / 2;
                    int y = cellSize / 2 + i * cellSize;
                    canvas.drawCircle(x, y, (cellSize - 3 * displayMetrics.density) / 2,
                            redBallPaint);

                    String text = "" + zeroColumns[i];
                    centerText(text, cellSize, ballTextPaint);
                    canvas.drawText(text, x - cellSize / 2 + textX, y - cellSize / 2 + textY,
                            ballTextPaint);
                }
            }

            if (limit > dataRowCount) {
				gridPaint.setColor(getContext().getResources().getColor(
						R.color.line_color_horizontal_brown));
				canvas.drawLine(getScrollX(), dataRowCount * cellSize,
						getScrollX() + frameWidth, dataRowCount * cellSize,
						gridPaint);
				gridPaint.setColor(getContext().getResources().getColor(
						R.color.line_color_vertical_main));
			}
		}		
	}

	/**
	 * Controller for type 13, ten columns, drawn the same way as types 6 and 18.
	 */
	class QxcBodyController extends DpcBodyController {
		public QxcBodyController() {
			variant = 0;
		}
		
		@Override
		public void init() {
			super.init();

			dataRowCount = 200;
			columnCount = 10;
			allocateCells();
		}

		@Override
		public void draw(Canvas canvas) {
			super.draw(canvas);

			drawGrid(canvas);
		}
		
		/**
		 * Same line-and-ball drawing as the types 6 and 18 grids.
		 */
		private void drawGrid(Canvas canvas) {
			int cellSize = (int) (30 * displayMetrics.density);
			int firstColumn = getScrollX() / cellSize;
			int limitColumn = (visibleColumnCount + firstColumn) > columnCount ? columnCount
					: (visibleColumnCount + firstColumn);
			int xOffset = firstColumn * cellSize;
			int row = getScrollY() / cellSize;
			int limit;
			if ((visibleRowCount + row) > (dataRowCount + 4)) {
				limit = dataRowCount + 4;
			} else {
				limit = visibleRowCount + row;
			}
			int yOffset = row * cellSize;
			int startPoint = yOffset - cellSize;
			for (int i = row; i < limit; i++) {
				startPoint += cellSize;
				if (i % 2 == 0) {
					canvas.drawRect(getScrollX(), startPoint, getScrollX()
							+ frameWidth, startPoint + cellSize,
							stripeLightPaint);
				} else {
					canvas.drawRect(getScrollX(), startPoint, getScrollX()
							+ frameWidth, startPoint + cellSize,
							stripeDarkPaint);
				}
				if (cells[i][0].equals("10000")) {
					textPaint.setColor(getContext().getResources().getColor(
							R.color.word_color_body_grey));
					FontMetrics fm = textPaint.getFontMetrics();
					float textWidth = textPaint.measureText(noDataText);
					textX = (frameWidth - (int) textWidth) / 2;
					textY = (int) ((cellSize / 2 - fm.descent) + (fm.bottom - fm.top) / 2);
					canvas.drawText(noDataText, getScrollX()	+ textX, textY
							+ startPoint, textPaint);
					continue;
				}
				int left = xOffset - cellSize;
				for (int j = firstColumn; j < limitColumn; j++) {
	                left += cellSize;
					if (i < dataRowCount) {
						if (lastHitRows[j] < i) {
							canvas.drawRect(left, startPoint, left + cellSize,
									startPoint + cellSize, omitPaint);
						}
						if (j != zeroColumns[i]) {
							textPaint.setColor(getContext().getResources()
									.getColor(R.color.word_color_body_grey));
							centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
		                            + startPoint, textPaint);
						}						
					} else {
						if (extremeColumns.get(i - dataRowCount).contains(j)) {
							canvas.drawRect(left, startPoint, left + cellSize,
									startPoint + cellSize, maxPaint);
						}
						if (i >= dataRowCount && i % 2 == 0) {
							textPaint.setColor(getContext().getResources().getColor(
									R.color.word_color_left_blue));
		                    centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
		                            + startPoint, textPaint);
						} else if (i >= dataRowCount && ((i >= 0 && i % 2 == 1) || (i < 0 && -i % 2 == 1))) {
							textPaint.setColor(getContext().getResources().getColor(
									R.color.word_color_left_brown));
		                    centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
		                            + startPoint, textPaint);
						}		
					}
					canvas.drawLine(left + cellSize, startPoint, left + cellSize,
	                        startPoint + cellSize, gridPaint);
				}
				if (i % 5 == 0) {
					gridPaint.setStrokeWidth(3);
				}
				canvas.drawLine(getScrollX(), startPoint, getScrollX()
						+ frameWidth, startPoint, gridPaint);
                gridPaint.setStrokeWidth(1);
			}
			for (int i = row; i < dataRowCount; i++) {
				if (zeroColumns[i] != -1) {
					int startX = zeroColumns[i] * cellSize + cellSize / 2;
					int endY = i * cellSize + cellSize / 2;
					if (prevX != 0) {
	                    canvas.drawLine(prevX, prevY, startX, endY, redBallPaint);
					}
					prevX = startX;
					prevY = endY;
				}
			}
			prevX = prevY = 0;
			for (int i = row; i < dataRowCount; i++) {
                if (zeroColumns[i] != -1) {
                    int startX = zeroColumns[i] * cellSize;
                    int x = startX + cellSize / 2;
                    int y = cellSize / 2 + i * cellSize;
                    canvas.drawCircle(x, y, (cellSize - 3 * displayMetrics.density) / 2,
                            redBallPaint);

                    String text = "" + zeroColumns[i];
                    centerText(text, cellSize, ballTextPaint);
                    canvas.drawText(text, x - cellSize / 2 + textX, y - cellSize / 2 + textY,
                            ballTextPaint);
                }
            }

            if (limit > dataRowCount) {
				gridPaint.setColor(getContext().getResources().getColor(
						R.color.line_color_horizontal_brown));
				canvas.drawLine(getScrollX(), dataRowCount * cellSize,
						getScrollX() + frameWidth, dataRowCount * cellSize,
						gridPaint);
				gridPaint.setColor(getContext().getResources().getColor(
						R.color.line_color_vertical_main));
			}
		}		
	}

	/**
	 * Base for the square-cell controllers: init sets displayMetrics and creates every paint with
	 * the standard colors, and draw paints nothing, so subclasses call it first and then draw
	 * their own grid.
	 */
	class DpcBodyController implements BodyController {
		@Override
		public void init() {
			// displayMetrics is also read by measuring and setFrameSize, so init has to run before
			// either.
			displayMetrics = getContext().getResources().getDisplayMetrics();

			stripeLightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			stripeLightPaint.setColor(getContext().getResources().getColor(
					R.color.bg_color_stripe_bright));

			stripeDarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			stripeDarkPaint.setColor(getContext().getResources().getColor(
					R.color.bg_color_stripe_dark));
			
			textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setColor(getContext().getResources().getColor(
					R.color.word_color_body_grey));
			// Cell text is 12dp; ball labels are 15dp, the size drawNumberGrid restores after its
			// badges.
			textPaint.setTextSize(12 * displayMetrics.density);

			ballTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			ballTextPaint.setColor(getContext().getResources().getColor(
					R.color.word_color_ball_white));
			ballTextPaint.setTextSize(15 * displayMetrics.density);

			redBallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// The 1dp stroke sets the width of lines drawn with redBallPaint; blueBallPaint's
			// 3-pixel stroke is used for the default controller's joining lines.
			redBallPaint.setStrokeWidth(1 * displayMetrics.density);
			redBallPaint.setColor(getContext().getResources().getColor(
					R.color.bg_color_ball_red));

			blueBallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			blueBallPaint.setColor(getContext().getResources().getColor(
					R.color.bg_color_ball_blue));
			blueBallPaint.setStrokeWidth(3);

			gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			gridPaint.setColor(getContext().getResources().getColor(
					R.color.line_color_vertical_main));

			maxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			maxPaint.setColor(getContext().getResources().getColor(
					R.color.bg_color_max));

			omitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			omitPaint.setColor(getContext().getResources().getColor(
					R.color.bg_color_omit));
		}

		/**
		 * Empty, so subclasses can call super.draw without anything being drawn twice.
		 */
		@Override
		public void draw(Canvas canvas) {
		}
	}

	/**
	 * Controller for types 26 and 31: same shared fields but its own colors, square hit markers,
	 * insert bands between data rows, and a variable-width sum layout for variants other than 2.
	 */
	class K3BodyController implements BodyController {
		/**
		 * Variant 2 at construction makes init build the 16-column placeholder.
		 */
		public K3BodyController() {
			variant = 2;
		}

		@Override
		public void init() {
			displayMetrics = getContext().getResources().getDisplayMetrics();

			stripeLightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            stripeLightPaint.setColor(getContext().getResources().getColor(
                    R.color.bg_color_k3_light));

			stripeDarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            stripeDarkPaint.setColor(getContext().getResources().getColor(
                    R.color.bg_color_k3_dark));

            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(getContext().getResources().getColor(
                    R.color.word_color_k3_head));
            textPaint.setTextSize(12 * displayMetrics.density);

            ballTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            ballTextPaint.setColor(getContext().getResources().getColor(
                    R.color.word_color_ball_white));
            // Ball text is 12dp here, the same as textPaint, so drawSumGrid can measure with one
            // paint and draw with the other.
            ballTextPaint.setTextSize(12 * displayMetrics.density);

            redBallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            redBallPaint.setStrokeWidth(1 * displayMetrics.density);
            redBallPaint.setColor(getContext().getResources().getColor(
                    R.color.bg_color_k3_square));

			blueBallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            blueBallPaint.setColor(getContext().getResources().getColor(
                    R.color.bg_color_k3_ball));
			blueBallPaint.setStrokeWidth(3);

			gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			gridPaint.setColor(getContext().getResources().getColor(
					R.color.line_color_k3_vertical));

			maxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			maxPaint.setColor(getContext().getResources().getColor(
					R.color.bg_color_k3_max));
			
			omitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			omitPaint.setColor(getContext().getResources().getColor(
					R.color.bg_color_omitk3));

			// Placeholder only; setContent replaces the counts.
			if (variant == 2) {
				dataRowCount = 200;
				columnCount = 16;
			} else {
				dataRowCount = 200;
				columnCount = 11;
			}
			allocateCells();
		}

		/**
		 * Variant 2 draws the square-cell grid; every other variant uses the sum layout, whose
		 * widths measuring fills in only for variant 3.
		 */
		@Override
		public void draw(Canvas canvas) {
			if (variant == 2) {
				drawGrid(canvas);
			} else {
				drawSumGrid(canvas);
			}
		}

		/**
		 * Like the square-cell grids, but insert bands push data rows down by one cell each, and
		 * hits are joined by redBallPaint lines and drawn as numbered squares. No horizontal
		 * border is drawn per row here.
		 */
		private void drawGrid(Canvas canvas) {
			int cellSize = (int) (30 * displayMetrics.density);
			int firstColumn = getScrollX() / cellSize;
			int limitColumn = (visibleColumnCount + firstColumn) > columnCount ? columnCount
					: (visibleColumnCount + firstColumn);
			int xOffset = firstColumn * cellSize;
			int row = getScrollY() / cellSize;
			// The screen row index counts insert bands, so it can run ahead of the data row index;
			// starting four data rows earlier keeps rows pushed down by up to four bands in view.
			if (row - 4 < 0) {
				row = 0;
			} else {
				row = row - 4;
			}
			// Bands before the first drawn row shift its position. Example: insertRows [10, 50]
			// and row 30 give one band, so row 30 lands at 31 * cellSize.
			int rowInsertsCount = 0;
			for (int i : insertRows) {
				if (row > i) {
					rowInsertsCount++;
				}
			}
			int limit;
			// The end is extended by the same four rows.
			if ((visibleRowCount + row + 4) > (dataRowCount + 4)) {
				limit = dataRowCount + 4;
			} else {
				limit = visibleRowCount + row + 4;
			}
			int startPoint = (row + rowInsertsCount) * cellSize - cellSize;
            for (int i = row; i < limit; i++) {
				// A band sits directly above its data row, uses maxPaint as background and shows
				// its label 5dp from the frame's left edge.
				int insertPos = insertRows == null ? -1 : insertRows.indexOf(i);
				if (insertPos > -1) {
					startPoint += cellSize;
					canvas.drawRect(getScrollX(), startPoint,
							getScrollX() + frameWidth, startPoint + cellSize,
							maxPaint);
					FontMetrics fm = textPaint.getFontMetrics();
					textY = (int) ((cellSize / 2 - fm.descent) + (fm.bottom - fm.top) / 2);
                    // The label uses whatever color textPaint was last set to.
                    canvas.drawText(insertLabels.get(insertPos), getScrollX() + displayMetrics.density * 5, textY
                            + startPoint, textPaint);
				}
				// The row itself then takes the next cell height.
				startPoint += cellSize;
				// Stripe parity is the reverse of the square-cell controllers: even rows dark, odd
				// rows light.
				if (i % 2 == 0) {
					canvas.drawRect(getScrollX(), startPoint, getScrollX()
							+ frameWidth, startPoint + cellSize,
							stripeDarkPaint);
				} else {
					canvas.drawRect(getScrollX(), startPoint, getScrollX()
							+ frameWidth, startPoint + cellSize,
							stripeLightPaint);
				}
				if (cells[i][0].equals("10000")) {
					textPaint.setColor(getContext().getResources().getColor(
							R.color.word_color_body_grey));
					FontMetrics fm = textPaint.getFontMetrics();
                    float textWidth = textPaint.measureText(noDataText);
                    textX = (frameWidth - (int) textWidth) / 2;
                    textY = (int) ((cellSize / 2 - fm.descent) + (fm.bottom - fm.top) / 2);
                    canvas.drawText(noDataText, getScrollX() + textX, textY
                            + startPoint, textPaint);
                } else {
					int left = xOffset - cellSize;
					for (int j = firstColumn; j < limitColumn; j++) {
                        left += cellSize;
                        // The right border is drawn before the cell's fill and text.
                        canvas.drawLine(left + cellSize, startPoint, left + cellSize, startPoint + cellSize, gridPaint);
                        if (i < dataRowCount) {
							if (lastHitRows[j] < i) {
								canvas.drawRect(left, startPoint, left + cellSize, startPoint + cellSize, omitPaint);
							}

							// The hit cell's text is left to the square pass.
							if (j != zeroColumns[i]) {
								textPaint.setColor(getContext().getResources()
										.getColor(R.color.word_color_k3_head));
								centerText(cells[i][j], cellSize, textPaint);
								canvas.drawText(cells[i][j], textX + left, textY + startPoint, textPaint);
							}
                        } else {
                            if (extremeColumns.get(i - dataRowCount).contains(j)) {
                                canvas.drawRect(left, startPoint, left + cellSize, startPoint + cellSize, maxPaint);
                            }
                            // Statistics text alternates word_color_k3_orange on even and
                            // word_color_k3_blue on odd row indexes.
                            if (i >= dataRowCount && i % 2 == 0) {
                                textPaint.setColor(getContext().getResources().getColor(R.color.word_color_k3_orange));
                                centerText(cells[i][j], cellSize, textPaint);
                                canvas.drawText(cells[i][j], textX + left, textY + startPoint, textPaint);
                            } else if (i >= dataRowCount && ((i >= 0 && i % 2 == 1) || (i < 0 && -i % 2 == 1))) {
                                textPaint.setColor(getContext().getResources().getColor(R.color.word_color_k3_blue));
                                centerText(cells[i][j], cellSize, textPaint);
                                canvas.drawText(cells[i][j], textX + left, textY + startPoint, textPaint);
                            }
                        }
                    }
                }
            }

            // Joins each data row's hit center with a line, from the first drawn row to the last
            // data row, skipping "10000" rows.
            for (int i = row; i < dataRowCount; i++) {
			    if (!cells[i][0].equals("10000")) {
                    int rowInsertsCounts = 0;
                    for (int k : insertRows) {
                        // Counts bands at or before row i, since a band at i sits above it.
                        // Example: with a band at 10, row 10 is centered at 11 * cellSize +
                        // cellSize / 2.
                        if (i >= k) {
                            rowInsertsCounts++;
                        }
                    }
                    int x = zeroColumns[i] * cellSize + cellSize / 2;
                    int y = (i + rowInsertsCounts) * cellSize + cellSize / 2;
					if (prevX != 0) {
						canvas.drawLine(prevX, prevY, x, y, redBallPaint);
					}
					prevX = x;
					prevY = y;
				}
			}
			prevX = prevY = 0;
            // Half the square's side; the square leaves 4dp to each cell edge.
            int halfSquare = (int) (cellSize - 8 * displayMetrics.density) / 2;
			for (int i = row; i < dataRowCount; i++) {
                if (!cells[i][0].equals("10000")) {
                    int rowInsertsCounts = 0;
                    for (int k : insertRows) {
                        if (i >= k) {
                            rowInsertsCounts++;
                        }
                    }
                    int x = zeroColumns[i] * cellSize + cellSize / 2;
                    int y = (i + rowInsertsCounts) * cellSize + cellSize / 2;
                    // Same center as the line pass, so each square covers the line ends.
                    canvas.drawRect(x - halfSquare, y - halfSquare, x + halfSquare, y + halfSquare, redBallPaint);

                    // The label is the hit column plus 3, so column 0 shows "3" and column 15
                    // shows "18".
                    String text = "" + (zeroColumns[i] + 3);
                    centerText(text, cellSize, ballTextPaint);
                    canvas.drawText(text, x - cellSize / 2 + textX, y - cellSize / 2 + textY, ballTextPaint);
                }
            }

			// The separator is moved down by every band, since each adds a cell height above the
			// statistics rows.
			if (limit > dataRowCount) {
				gridPaint.setColor(getContext().getResources().getColor(
						R.color.line_color_k3_horizontal_light));
				canvas.drawLine(getScrollX(), (dataRowCount + insertRows.size()) * cellSize,
						getScrollX() + frameWidth, (dataRowCount + insertRows.size()) * cellSize,
						gridPaint);
				gridPaint.setColor(getContext().getResources().getColor(
						R.color.line_color_k3_vertical));
			}
		}

		/**
		 * Draws the nine-column sum layout with widths from columnWidths, starting at the left
		 * edge rather than at the horizontal scroll. Columns 0 to 2 show text; columns 3 to 8 mark
		 * "0" cells with squares and carry shading and a badge; statistics rows show a label over
		 * the first three columns and values in columns 3 to 8. columnWidths is filled during
		 * measuring, so a measure pass must come first.
		 */
		private void drawSumGrid(Canvas canvas) {
			int cellSize = (int) (30 * displayMetrics.density);
			// Badge radius of 6dp, so a badge is 12dp across.
			int badgeRadius = (int) (6 * displayMetrics.density);

			// Same four-row lead and band offset as drawGrid.
			int row = getScrollY() / cellSize;
			if (row - 4 < 0) {
				row = 0;
			} else {
				row = row - 4;
			}
			int rowInsertsCount = 0;
			for (int i : insertRows) {
				if (row > i) {
					rowInsertsCount++;
				}
			}
			int limit;
			if ((visibleRowCount + row + 4) > (dataRowCount + 4)) {
				limit = dataRowCount + 4;
			} else {
				limit = visibleRowCount + row + 4;
			}
			int startPoint = (row + rowInsertsCount) * cellSize - cellSize;
            for (int i = row; i < limit; i++) {
				int insertPos = insertRows == null ? -1 : insertRows.indexOf(i);
				if (insertPos > -1) {
					startPoint += cellSize;
					canvas.drawRect(getScrollX(), startPoint,
							getScrollX() + frameWidth, startPoint + cellSize,
							maxPaint);
					FontMetrics fm = textPaint.getFontMetrics();
                    textPaint.measureText(insertLabels.get(insertPos));
					textY = (int) ((cellSize / 2 - fm.descent) + (fm.bottom - fm.top) / 2);
                    canvas.drawText(insertLabels.get(insertPos), getScrollX() + displayMetrics.density * 5, textY
                            + startPoint, textPaint);
				}
				startPoint += cellSize;
				if (i % 2 == 0) {
					canvas.drawRect(getScrollX(), startPoint, getScrollX()
							+ frameWidth, startPoint + cellSize,
							stripeDarkPaint);
				} else {
					canvas.drawRect(getScrollX(), startPoint, getScrollX()
							+ frameWidth, startPoint + cellSize,
							stripeLightPaint);
				}
				if (cells[i][0].equals("10000")) {
					textPaint.setColor(getContext().getResources().getColor(R.color.word_color_body_grey));
					FontMetrics fm = textPaint.getFontMetrics();
                    float textWidth = textPaint.measureText(noDataText);
					textX = (frameWidth - (int) textWidth) / 2;
					textY = (int) ((cellSize / 2 - fm.descent) + (fm.bottom - fm.top) / 2);
                    canvas.drawText(noDataText, getScrollX() + textX, textY
                            + startPoint, textPaint);
				} else {
					if (i < dataRowCount) {
						// Data rows
						int left = 0;
						// Each column's right border sits at left plus its width, and left
						// advances by that width after the column is drawn.
						for (int j = 0; j < 9; j++) {
                            canvas.drawLine(columnWidths[j] + left, startPoint, columnWidths[j] + left, startPoint + cellSize, gridPaint);

                            String text = cells[i][j];
							// Columns 3 to 8 are shaded from lastHitRows[j - 3]; the rectangle is
							// cellSize wide, which equals these columns' 30dp width.
							if (j > 2 && j < 9) {
								if (lastHitRows[j - 3] < i) {
									canvas.drawRect(left, startPoint, left
											+ cellSize, startPoint + cellSize,
											omitPaint);
								}								
							}
                            // A "0" in columns 3 to 8 is shown as the number j - 2 (1 to 6) on a
                            // redBallPaint square inset 10 pixels.
                            if (j > 2 && "0".equals(text)) {
                                text = "" + (j - 2);
                                canvas.drawRect(left + 10, startPoint + 10,
                                        left + cellSize - 10, startPoint + cellSize - 10,
                                        redBallPaint);
                            }
                            // cells[i][10] names which of columns 3 to 8 gets the badge, by the
                            // same 1 to 6 numbering, and cells[i][9] is its text, "0" when null.
                            // Example: cells[i][10] of "4" and cells[i][9] of "2" put a badge
                            // reading "2" on column 6.
                            if (j > 2 && cells[i][10] != null && cells[i][10].length() > 0 && (Integer.parseInt(cells[i][10]) == (j - 2))) {
                                canvas.drawCircle(left + cellSize - badgeRadius, startPoint + badgeRadius, badgeRadius, blueBallPaint);
                                FontMetrics fm = ballTextPaint.getFontMetrics();
                                String sCount = (cells[i][9] == null ? "0" : cells[i][9]);
                                float textWidth = ballTextPaint.measureText(sCount);
                                textX = ((int) (badgeRadius * 2 - textWidth)) / 2;
                                textY = (int) ((badgeRadius * 2 - (fm.bottom - fm.top)) / 2 - fm.top);
                                canvas.drawText(sCount, left + cellSize - badgeRadius * 2 + textX, startPoint + textY, ballTextPaint);
                            }
                            // Centering runs after the badge and overwrites its textX and textY;
                            // the color is set again for each cell because the no-data and
                            // statistics rows change it.
                            centerBallText(text, columnWidths[j]);
                            textPaint.setColor(getContext().getResources().getColor(R.color.word_color_k3_head));
                            canvas.drawText(text, textX + left, textY + startPoint, textPaint);
                            left += columnWidths[j];
                        }
					} else {
                        // Statistics part
                        String []leftText = {"出现次数", "平均遗漏", "最大遗漏", "最大连出"};
                        // Labels are chosen by statistics row offset 0 to 3 and centered in an
                        // 80dp span at the left edge, orange on even and blue on odd row indexes.
                        centerBallText(leftText[i - dataRowCount], (int) (80 * displayMetrics.density));
                        int left = 0;
                        if (i % 2 == 0) {
                            textPaint.setColor(getContext().getResources().getColor(R.color.word_color_k3_orange));
                            canvas.drawText(leftText[i - dataRowCount], textX + left, textY + startPoint, textPaint);
                        } else {
                            textPaint.setColor(getContext().getResources().getColor(R.color.word_color_k3_blue));
                            canvas.drawText(leftText[i - dataRowCount], textX + left, textY + startPoint, textPaint);
                        }
                        // Values start after the first three columns, which the label spans.
                        left += columnWidths[0] + columnWidths[1] + columnWidths[2];
                        canvas.drawLine(left, startPoint, left, startPoint + cellSize, gridPaint);

                        for (int j = 3; j < 9; j++) {
                            canvas.drawLine(columnWidths[j] + left, startPoint, columnWidths[j] + left, startPoint + cellSize, gridPaint);

                            String text = cells[i][j];
                            centerBallText(text, columnWidths[j]);
                            // The fill uses the column's own width.
                            if (extremeColumns.get(i - dataRowCount).contains(j)) {
                                canvas.drawRect(left, startPoint, left + columnWidths[j], startPoint + cellSize, maxPaint);
                            }
                            if (i % 2 == 0) {
                                textPaint.setColor(getContext().getResources().getColor(R.color.word_color_k3_orange));
                                canvas.drawText(text, textX + left, textY + startPoint, textPaint);
                            } else {
                                textPaint.setColor(getContext().getResources().getColor(R.color.word_color_k3_blue));
                                canvas.drawText(text, textX + left, textY + startPoint, textPaint);
                            }

                            left += columnWidths[j];
                        }
                    }
                }
            }
            // The separator is moved down by all bands, as in drawGrid.
            if (limit > dataRowCount) {
				gridPaint.setColor(getContext().getResources().getColor(
                        R.color.line_color_k3_horizontal_light));
				canvas.drawLine(getScrollX(), (dataRowCount + insertRows.size()) * cellSize,
						getScrollX() + frameWidth, (dataRowCount + insertRows.size()) * cellSize,
						gridPaint);
				gridPaint.setColor(getContext().getResources().getColor(
						R.color.line_color_k3_vertical));
			}
		}

		/**
		 * Like centerText, but measured with ballTextPaint, centered in the given width, and
		 * vertically centered in a 30dp row whatever the width. textY is the top margin minus
		 * fm.top, which is negative, so it lands on the baseline. Example: a 90-pixel row, a font
		 * 36 pixels tall and a top of -30 give 27 + 30 = 57.
		 */
		private void centerBallText(String text, int cellSize) {
			FontMetrics fm = ballTextPaint.getFontMetrics();
			float textWidth = ballTextPaint.measureText(text);
			textX = ((int) (cellSize - textWidth)) / 2;
            textY = (int) (((30 * displayMetrics.density) - (fm.bottom - fm.top)) / 2 - fm.top);
		}
	}

	/**
	 * Controller for type 22: fifteen columns with every "0" data cell drawn as a redBallPaint
	 * ball labelled by its two-digit 1-based column, like the default controller's ball grid.
	 */
	class SwxwBodyController extends DpcBodyController {
		public SwxwBodyController() {
			variant = 0;
		}

		@Override
		public void init() {
			super.init();

			dataRowCount = 200;
			columnCount = 15;
			allocateCells();
		}

		@Override
		public void draw(Canvas canvas) {
			super.draw(canvas);

			drawGrid(canvas);
		}

		/**
		 * Same windowing, stripes, shading and statistics as the default controller's ball grid.
		 */
		private void drawGrid(Canvas canvas) {
			int cellSize = (int) (30 * displayMetrics.density);
			int firstColumn = getScrollX() / cellSize;
			int limitColumn = (visibleColumnCount + firstColumn) > columnCount ? columnCount
					: (visibleColumnCount + firstColumn);
			int xOffset = firstColumn * cellSize;
			int row = getScrollY() / cellSize;
			int limit;
			if ((visibleRowCount + row) > (dataRowCount + 4)) {
				limit = dataRowCount + 4;
			} else {
				limit = visibleRowCount + row;
			}
			int yOffset = row * cellSize;
			int startPoint = yOffset - cellSize;
			for (int i = row; i < limit; i++) {
				startPoint += cellSize;
				if (i % 2 == 0) {
					canvas.drawRect(getScrollX(), startPoint, getScrollX()
							+ frameWidth, startPoint + cellSize,
							stripeLightPaint);
				} else {
					canvas.drawRect(getScrollX(), startPoint, getScrollX()
							+ frameWidth, startPoint + cellSize,
							stripeDarkPaint);
				}
				if (cells[i][0].equals("10000")) {
					textPaint.setColor(getContext().getResources().getColor(
							R.color.word_color_body_grey));
					FontMetrics fm = textPaint.getFontMetrics();
					float textWidth = textPaint.measureText(noDataText);
					textX = (frameWidth - (int) textWidth) / 2;
					textY = (int) ((cellSize / 2 - fm.descent) + (fm.bottom - fm.top) / 2);
					canvas.drawText(noDataText, getScrollX() + textX, textY
							+ startPoint, textPaint);
					continue;
				}
				int left = xOffset - cellSize;
				for (int j = firstColumn; j < limitColumn; j++) {
	                left += cellSize;
					if (i < dataRowCount) {
						if (lastHitRows[j] < i) {
							canvas.drawRect(left, startPoint, left + cellSize,
									startPoint + cellSize, omitPaint);
						}

						// Two-digit labels, so column 9 shows "10".
						if ("0".equals(cells[i][j])) {
							canvas.drawCircle(
									cellSize / 2 + left,
									cellSize / 2 + startPoint,
									(cellSize - 3 * displayMetrics.density) / 2,
	                                redBallPaint);

							String text;
							if (j + 1 < 10) {
								text = "0" + (j + 1);
							} else {
								text = "" + (j + 1);
							}
	                        centerText(text, cellSize, ballTextPaint);
							canvas.drawText(text, textX + left, textY
	                            + startPoint, ballTextPaint);
						} else {
							textPaint.setColor(getContext().getResources()
									.getColor(R.color.word_color_body_grey));
							centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
		                            + startPoint, textPaint);
						}
					} else {
						if (extremeColumns.get(i - dataRowCount).contains(j)) {
							canvas.drawRect(left, startPoint, left + cellSize,
									startPoint + cellSize, maxPaint);
						}
						if (i >= dataRowCount && i % 2 == 0) {
							textPaint.setColor(getContext().getResources().getColor(
									R.color.word_color_left_blue));
		                    centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
		                            + startPoint, textPaint);
						} else if (i >= dataRowCount && ((i >= 0 && i % 2 == 1) || (i < 0 && -i % 2 == 1))) {
							textPaint.setColor(getContext().getResources().getColor(
									R.color.word_color_left_brown));
		                    centerText(cells[i][j], cellSize, textPaint);
							canvas.drawText(cells[i][j], textX + left, textY
		                            + startPoint, textPaint);
						}		
					}
					canvas.drawLine(left + cellSize, startPoint, left + cellSize,
	                        startPoint + cellSize, gridPaint);
				}
				if (i % 5 == 0) {
					gridPaint.setStrokeWidth(3);
				}
				canvas.drawLine(getScrollX(), startPoint, getScrollX()
						+ frameWidth, startPoint, gridPaint);
                gridPaint.setStrokeWidth(1);
			}
			if (limit > dataRowCount) {
				gridPaint.setColor(getContext().getResources().getColor(
						R.color.line_color_horizontal_brown));
				canvas.drawLine(getScrollX(), dataRowCount * cellSize,
						getScrollX() + frameWidth, dataRowCount * cellSize,
						gridPaint);
				gridPaint.setColor(getContext().getResources().getColor(
						R.color.line_color_vertical_main));
			}
		}
	}
}
