/*
 * Keeps a grid index of the board that maps each cell to its map cell, bomb and item, using three
 * arrays sized from MapManager's cell counts. search2d turns positions into cell indices and is
 * shared by the position-based setters, removers and lookups. The getNear methods return the
 * occupants of the neighbouring cells on one side of an object. The explosion scans walk outward
 * from a bomb's cell along one axis to find where its blast stops. Map cells must be placed with
 * setMapCell before the scans run, and clear empties the whole index.
 */
package net.priletec.bomberman;

import java.util.ArrayList;

public class LocationIndex2D {

  /**
   * Grid dimensions taken from MapManager; every array below is indexed [x][y] within these
   * bounds.
   */
  int mCellNumX;
  int mCellNumY;
  /**
   * Three parallel grids, so one cell can hold a map cell, a bomb and an item at the same time.
   */
  ObjectMapCell mObjectMapIndex2D[][];
  ObjectBomb mObjectBombIndex2D[][];
  ObjectItem mObjectItemIndex2D[][];

  /**
   * Cell size in position units, which search2d uses as the divisor when turning positions into
   * indices.
   */
  int mCellWidth;
  int mCellHeight;

  /**
   * Result lists reused by the getNear methods. Each call clears and refills its list, so a caller
   * must finish with a result before calling the same method again.
   */
  ArrayList<ObjectMapCell> mNearMapCellList;
  ArrayList<ObjectBomb> mNearBombList;
  ArrayList<ObjectItem> mNearItemList;

  public LocationIndex2D(MapManager mapManager) {
    mCellNumX = mapManager.getCellNumX();
    mCellNumY = mapManager.getCellNumY();
    mObjectMapIndex2D = new ObjectMapCell[mCellNumX][mCellNumY];
    mObjectBombIndex2D = new ObjectBomb[mCellNumX][mCellNumY];
    mObjectItemIndex2D = new ObjectItem[mCellNumX][mCellNumY];
    mCellWidth= mapManager.getCellWidth();
    mCellHeight = mapManager.getCellHeight();
    mNearMapCellList = new ArrayList<ObjectMapCell>();
    mNearBombList = new ArrayList<ObjectBomb>();
    mNearItemList = new ArrayList<ObjectItem>();

  }
  /**
   * Empties the three reused lists and sets every slot of the three grids to null. Map cells then
   * need setMapCell again before any explosion scan, because the scans read a block type from each
   * slot they visit.
   */
  public void clear() {
    mNearMapCellList.clear();
    mNearBombList.clear();
    mNearItemList.clear();
    for (int i = 0; i < mCellNumX; i++) {
      for (int j = 0; j < mCellNumY; j++) {
        mObjectMapIndex2D[i][j] = null;
        mObjectBombIndex2D[i][j] = null;
        mObjectItemIndex2D[i][j] = null;
      }
    }
  }

  /**
   * Converts a position to cell indices after subtracting the origin offsets 10800 and 800. The
   * quotient is rounded to the nearest cell, as ObjectBomb places bombs, so an object belongs to
   * the cell that holds most of it: a position half a cell or more past a boundary is in the next
   * cell.
   */
  public int[] search2d(ObjectCell object) {
    int index[] = {Math.round((float)(object.getPosX() - ObjectCell.FIRST_CELL_POS_X)/mCellWidth),
      Math.round((float)(object.getPosY() - ObjectCell.FIRST_CELL_POS_Y)/mCellHeight)};
    return index;

  }

  /**
   * Map cells are placed by explicit indices, while items and bombs are placed at their own
   * positions through search2d.
   */
  public void setMapCell(ObjectMapCell mapCell, int index_x, int index_y) {
    mObjectMapIndex2D[index_x][index_y] = mapCell;
  }
  public ObjectMapCell getMapCell(int index_x, int index_y) {
    return mObjectMapIndex2D[index_x][index_y];
  }

  /**
   * One item per cell: a second item stored in the same cell replaces the first.
   */
  public void setItem(ObjectItem item) {
    int index[] = search2d(item);
    mObjectItemIndex2D[index[0]][index[1]] = item;
  }

  /**
   * Clears whatever item occupies this item's current cell. The item must therefore still be in
   * the cell where setItem stored it; otherwise the old entry stays in the grid.
   */
  public void removeItem(ObjectItem item) {
    int index[] = search2d(item);
    mObjectItemIndex2D[index[0]][index[1]] = null;
  }


  public ObjectItem getItem(int index_x, int index_y) {
    return mObjectItemIndex2D[index_x][index_y];
  }

  /**
   * One bomb per cell: a later bomb in the same cell overwrites the earlier one.
   */
  public void setBomb(ObjectBomb bomb) {
    int index[] = search2d(bomb);
    mObjectBombIndex2D[index[0]][index[1]] = bomb;
  }

  public void removeBomb(ObjectBomb bomb) {
    int index[] = search2d(bomb);
    mObjectBombIndex2D[index[0]][index[1]] = null;
  }

  /**
   * Returns the bomb in the cell that search2d assigns to the given object's position, or null if
   * that cell has none.
   */
  public ObjectBomb getBomb(ObjectCell object) {
    int index[] = search2d(object);
    return mObjectBombIndex2D[index[0]][index[1]];
  }

  public ObjectBomb getBomb(int index_x, int index_y) {
    return mObjectBombIndex2D[index_x][index_y];
  }

  /**
   * Only the directions left, right, up and down give cells. The result is the adjacent cell
   * plus the two diagonals on that side, skipping empty slots, and is empty for any other
   * direction. There is no bounds check: a cell on the border in that direction throws
   * ArrayIndexOutOfBoundsException.
   */
  public ArrayList<ObjectMapCell> getNearMapCellList(ObjectCell cell, int direction) {
    mNearMapCellList.clear();
    int index[] = search2d(cell);
    // 左隣
    if (direction == ComData.DIRECTION_LEFT) {
      ObjectMapCell obj = getMapCell(index[0] - 1, index[1]);
      if (obj != null) mNearMapCellList.add(obj);

    }
    // 右隣
    if (direction == ComData.DIRECTION_RIGHT) {
      ObjectMapCell obj= getMapCell(index[0] + 1, index[1]);
      if (obj != null) mNearMapCellList.add(obj);
    }
    // 上隣
    if (direction == ComData.DIRECTION_UP) {
      ObjectMapCell obj= getMapCell(index[0], index[1] - 1);
      if (obj != null) mNearMapCellList.add(obj);
    }
    // 下隣
    if (direction == ComData.DIRECTION_DOWN) {
      ObjectMapCell obj= getMapCell(index[0], index[1] + 1);
      if (obj != null) mNearMapCellList.add(obj);
    }
    // 左上
    if (direction == ComData.DIRECTION_LEFT || direction == ComData.DIRECTION_UP) {
      ObjectMapCell obj= getMapCell(index[0] - 1, index[1] - 1);
      if (obj!= null) mNearMapCellList.add(obj);
    }
    // 左下
    if (direction == ComData.DIRECTION_LEFT || direction == ComData.DIRECTION_DOWN) {
      ObjectMapCell obj= getMapCell(index[0] - 1, index[1] + 1);
      if (obj != null) mNearMapCellList.add(obj);
    }
    // 右上
    if (direction == ComData.DIRECTION_RIGHT || direction == ComData.DIRECTION_UP) {
      ObjectMapCell obj= getMapCell(index[0] + 1, index[1] - 1);
      if (obj != null) mNearMapCellList.add(obj);
    }
    // 右下
    if (direction == ComData.DIRECTION_RIGHT || direction == ComData.DIRECTION_DOWN) {
      ObjectMapCell obj= getMapCell(index[0] + 1, index[1] + 1);
      if (obj != null)  mNearMapCellList.add(obj);
    }
    return mNearMapCellList;
  }
  /**
   * Follows the same neighbour pattern and border behavior as getNearMapCellList, applied to the
   * bomb grid, and returns the shared mNearBombList.
   */
  public ArrayList<ObjectBomb> getNearBombList(ObjectCell cell, int direction) {
    mNearBombList.clear();
    int index[] = search2d(cell);
    // 左隣
    if (direction == ComData.DIRECTION_LEFT) {
      ObjectBomb obj = getBomb(index[0] - 1, index[1]);
      if (obj != null) mNearBombList.add(obj);

    }
    // 右隣
    if (direction == ComData.DIRECTION_RIGHT) {
      ObjectBomb obj= getBomb(index[0] + 1, index[1]);
      if (obj != null) mNearBombList.add(obj);
    }
    // 上隣
    if (direction == ComData.DIRECTION_UP) {
      ObjectBomb obj= getBomb(index[0], index[1] - 1);
      if (obj != null) mNearBombList.add(obj);
    }
    // 下隣
    if (direction == ComData.DIRECTION_DOWN) {
      ObjectBomb obj= getBomb(index[0], index[1] + 1);
      if (obj != null) mNearBombList.add(obj);
    }
    // 左上
    if (direction == ComData.DIRECTION_LEFT || direction == ComData.DIRECTION_UP) {
      ObjectBomb obj= getBomb(index[0] - 1, index[1] - 1);
      if (obj!= null) mNearBombList.add(obj);
    }
    // 左下
    if (direction == ComData.DIRECTION_LEFT || direction == ComData.DIRECTION_DOWN) {
      ObjectBomb obj= getBomb(index[0] - 1, index[1] + 1);
      if (obj != null) mNearBombList.add(obj);
    }
    // 右上
    if (direction == ComData.DIRECTION_RIGHT || direction == ComData.DIRECTION_UP) {
      ObjectBomb obj= getBomb(index[0] + 1, index[1] - 1);
      if (obj != null) mNearBombList.add(obj);
    }
    // 右下
    if (direction == ComData.DIRECTION_RIGHT || direction == ComData.DIRECTION_DOWN) {
       ObjectBomb obj= getBomb(index[0] + 1, index[1] + 1);
      if (obj != null)  mNearBombList.add(obj);
    }
    return mNearBombList;
  }

  /**
   * Follows the same neighbour pattern and border behavior as getNearMapCellList, applied to the
   * item grid, and returns the shared mNearItemList.
   */
  public ArrayList<ObjectItem> getNearItemList(ObjectCell cell, int direction) {
    mNearItemList.clear();
    int index[] = search2d(cell);
    // 左隣
    if (direction == ComData.DIRECTION_LEFT) {
      ObjectItem obj = getItem(index[0] - 1, index[1]);
      if (obj != null) mNearItemList.add(obj);

    }
    // 右隣
    if (direction == ComData.DIRECTION_RIGHT) {
      ObjectItem obj= getItem(index[0] + 1, index[1]);
      if (obj != null) mNearItemList.add(obj);
    }
    // 上隣
    if (direction == ComData.DIRECTION_UP) {
      ObjectItem obj= getItem(index[0], index[1] - 1);
      if (obj != null) mNearItemList.add(obj);
    }
    // 下隣
    if (direction == ComData.DIRECTION_DOWN) {
      ObjectItem obj= getItem(index[0], index[1] + 1);
      if (obj != null) mNearItemList.add(obj);
    }
    // 左上
    if (direction == ComData.DIRECTION_LEFT || direction == ComData.DIRECTION_UP) {
      ObjectItem obj= getItem(index[0] - 1, index[1] - 1);
      if (obj!= null) mNearItemList.add(obj);
    }
    // 左下
    if (direction == ComData.DIRECTION_LEFT || direction == ComData.DIRECTION_DOWN) {
      ObjectItem obj= getItem(index[0] - 1, index[1] + 1);
      if (obj != null) mNearItemList.add(obj);
    }
    // 右上
    if (direction == ComData.DIRECTION_RIGHT || direction == ComData.DIRECTION_UP) {
      ObjectItem obj= getItem(index[0] + 1, index[1] - 1);
      if (obj != null) mNearItemList.add(obj);
    }
    // 右下
    if (direction == ComData.DIRECTION_RIGHT || direction == ComData.DIRECTION_DOWN) {
      ObjectItem obj= getItem(index[0] + 1, index[1] + 1);
      if (obj != null)  mNearItemList.add(obj);
    }
    return mNearItemList;
  }

  /**
   * Scans upward from the bomb's cell for at most power cells, clamped at row 0, and returns the
   * first fragile block found. A wall stops the scan and returns the cell just below it, which is
   * the bomb's own cell when the wall is adjacent. If the range ends with neither, the result is
   * null. Example: a bomb at row 5 with power 2 checks rows 4 and 3, and a wall at row 3 returns
   * the cell at row 4. Each scanned slot must hold a map cell.
   */
  public ObjectMapCell getBlockEffectedExplosionUp(ObjectBomb bomb) {
    int index[] = search2d(bomb);
    int pos_x = index[0];
    int pos_y = index[1];
    int power = bomb.getPower();

    ObjectMapCell object = null;

    int search_top = pos_y - power;
    if (search_top < 0) search_top = 0;
    // Starts one row above the bomb, so the bomb's own cell is never tested. With power 0 or less
    // the loop does not run and the result is null.
    for (int i = pos_y - 1; i >= search_top; i--) {
      ObjectMapCell.BlockType type = mObjectMapIndex2D[pos_x][i].getBlockType();
      if (type == ObjectMapCell.BlockType.blockFragile) {
        object = mObjectMapIndex2D[pos_x][i];
          break;
      } else if (type == ObjectMapCell.BlockType.blockWall) {
          object = mObjectMapIndex2D[pos_x][i+1];
          break;
      }
    }
    return object;
  }

  /**
   * Mirrors the upward scan over rows pos_y + 1 to pos_y + power, clamped to mCellNumY - 1; a wall
   * returns the cell just above it.
   */
  public ObjectMapCell getBlockEffectedExplosionButtom(ObjectBomb bomb) {
    int index[] = search2d(bomb);
    int pos_x = index[0];
    int pos_y = index[1];
    int power = bomb.getPower();

    ObjectMapCell object = null;

    int search_buttom = pos_y + power;
    if (search_buttom >= mCellNumY) search_buttom = mCellNumY -1;

    for (int i = pos_y + 1; i <= search_buttom; i++) {
      ObjectMapCell.BlockType type = mObjectMapIndex2D[pos_x][i].getBlockType();
      if (type == ObjectMapCell.BlockType.blockFragile) {
        object = mObjectMapIndex2D[pos_x][i];
        break;
      } else if (type == ObjectMapCell.BlockType.blockWall) {
          object = mObjectMapIndex2D[pos_x][i-1];
          break;
      }
    }
    return object;
  }
  /**
   * Scans leftward over at most power columns, clamped at column 0, and returns the first fragile
   * block, the cell to the right of a wall, or null.
   */
  public ObjectMapCell getBlockEffectedExplosionLeft(ObjectBomb bomb) {
    int index[] = search2d(bomb);
    int pos_x = index[0];
    int pos_y = index[1];
    int power = bomb.getPower();

    ObjectMapCell object = null;

    int search_left= pos_x - power;
    if (search_left < 0) search_left = 0;

    for (int i = pos_x - 1; i >= search_left; i--) {
      ObjectMapCell.BlockType type = mObjectMapIndex2D[i][pos_y].getBlockType();
      if (type == ObjectMapCell.BlockType.blockFragile) {
        object = mObjectMapIndex2D[i][pos_y];
        break;
      } else if (type == ObjectMapCell.BlockType.blockWall) {
        object = mObjectMapIndex2D[i+1][pos_y];
        break;
      }
    }
    return object;
  }

  /**
   * Scans rightward over at most power columns, clamped at mCellNumX - 1, and returns the first
   * fragile block, the cell to the left of a wall, or null.
   */
  public ObjectMapCell getBlockEffectedExplosionRight(ObjectBomb bomb) {
    int index[] = search2d(bomb);
    int pos_x = index[0];
    int pos_y = index[1];
    int power = bomb.getPower();

    ObjectMapCell object = null;

    int search_right = pos_x + power;

    if (search_right >= mCellNumX) search_right = mCellNumX - 1;

    for (int i = pos_x + 1; i <= search_right; i++) {
      ObjectMapCell.BlockType type = mObjectMapIndex2D[i][pos_y].getBlockType();
      if (type == ObjectMapCell.BlockType.blockFragile) {
        object = mObjectMapIndex2D[i][pos_y];
        break;
      } else if (type == ObjectMapCell.BlockType.blockWall) {
        object = mObjectMapIndex2D[i-1][pos_y];
        break;
      }
    }
    return object;
  }

}
