/*
 * Builds one stage's grid and holds it for the rest of play. parseMap loads the shared tile and
 * item images and reads key=value lines from a file fetched through GFileManager. It fills a flat
 * list of cells, a list of items and a LocationIndex2D grid that finds both by cell coordinate.
 * The steps run in a fixed order: cells from explicit coordinate lines, then random fragile
 * blocks, then border walls and walk fill, then random items under fragile blocks, then background
 * music and the player character through IGameEventHandler. drawMap, removeItem and
 * deleteFragileBlock later read and change the same lists and grid, and m2Dmap only exists after
 * parseMap (or createMap) has run.
 */
package net.priletec.bomberman;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;
import net.priletec.file.GFileManager;
import net.priletec.sound.SoundPalette;

/**
 * Owns the stage's cell and item objects. The lists give iteration and drawing order, while m2Dmap
 * answers lookups by grid position, so additions and removals of items go to both.
 */
public class MapManager
{
    /**
     * Fill colour for the walkable floor rectangle that drawMap paints under all cells.
     */
    static final int mMapWalkColor = 0x6600;
    /**
     * Every ObjectMapCell created, in creation order, which is the order drawMap draws them in, so
     * a later cell at the same spot paints over an earlier one.
     */
    private ArrayList<ObjectMapCell> mMapCellDataList;
    /**
     * Items on the map; removeItem deletes from this list and from m2Dmap together so the two stay
     * in step.
     */
    private ArrayList<ObjectItem> mItemList;
    /**
     * Coordinate index of cells and items; it is null until parseMap or tmp_createMap creates a
     * new one.
     */
    private LocationIndex2D 	m2Dmap;
    /**
     * Receives every character this class creates: the player, plain enemies and bosses all go
     * through addCharacter.
     */
    IGameEventHandler mGameEventHandler;

    /**
     * Only creates the empty lists and stores the handler; images, grid and characters wait for
     * parseMap.
     */
    public MapManager( IGameEventHandler game_event )
    {
        Log.d("MapManager", "constructor");
        mMapCellDataList = new ArrayList<ObjectMapCell>();
        mItemList = new ArrayList<ObjectItem>();

        mGameEventHandler = game_event;
    }

    /**
     * Later stages depend on earlier ones. File cells come first so random fragile blocks can
     * avoid them, the fill loop then covers only interior cells still empty, and items come last
     * because they must sit on fragile cells. An IOException from image loading or line reading is
     * printed and parsing goes on. A NumberFormatException from a bad number is not caught and
     * stops the method partway.
     */
    public void parseMap( String in_file_name )
    {
        Log.d("MapManager", "parseMap");

        try {
            // These images live in static fields, so all cells and items share them and each parse
            // replaces them.
            ObjectMapCell.wall_img = GImage.creater.createImage( "wall.png" );
            ObjectMapCell.fragile_img = GImage.creater.createImage( "fragile.png" );
            ObjectItem.mImageBombNumUp = GImage.creater.createImage( "item_b.png" );
            ObjectItem.mImageBombAttackUp = GImage.creater.createImage( "item_p.png" );
            ObjectItem.mImageSppedUp = GImage.creater.createImage( "item_s.png" );
            ObjectItem.mImageFullUp = GImage.creater.createImage( "item_f.png" );
            ObjectItem.mImageLifeUp = GImage.creater.createImage( "item_life.png" );
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A new grid for each parse; the two lists are not cleared here, so they keep whatever
        // they already held.
        m2Dmap = new LocationIndex2D( this );

        // パース対象のゲームデータファイルをオープン
        GFileManager mgr = GFileManager.instance();
        // Returning here leaves only the images and an empty grid: no border, no music and no
        // player character are set up.
        if( mgr == null )
        {
            return;
        }

        // The whole file is read at once and decoded with the platform default charset before
        // being split into lines.
        byte data_bytes[] = mgr.getFileData(in_file_name);
        String data_str = new String(data_bytes);

        BufferedReader br = null;
        String data_str_line = null;
        String seps[] = null;

        // データの解析／追加
        int position_index_num = 2;
        int map_pos_x = 0;
        int map_pos_y = 0;
        // Counts of random items and fragile blocks to place after parsing; a missing key leaves
        // the count at 0 and its loop below does nothing.
        int item_bomb = 0;
        int item_speed = 0;
        int item_power = 0;
        int item_full_up = 0;
        int item_life_up = 0;
        int item_fragile = 0;
        // Stays null unless a bgm line is read, and null picks the default track when the music is
        // set up.
        String bgm_file_name = null;

        ArrayList<String> custom_data_list = new ArrayList<String>();
        // 各行を順次読み込み
        br = new BufferedReader( new StringReader( data_str ) );
        try {
            // Each line is handled on its own, so the order of definition lines only matters when
            // two lines set the same key or cell.
            while( (data_str_line = br.readLine()) != null )
            {
                // 定義／値 を「=」で分割。２番目の要素がなければ定義行ではない
                seps = data_str_line.split("=");
                // Example: "item_bomb=3" splits into two parts and is used. "a=b=c" gives three
                // parts and a line without '=' gives one, so both are skipped. "x=" also gives one
                // part, because split drops the trailing empty string.
                if( seps.length != 2 )
                {
                    continue;
                }

                // まず、「,」を含む座標指定かどうかをチェックする
                if( !seps[0].contains(",") )
                {
                    // Plain keys set counts or names, and keys not listed here are ignored; the
                    // number-only checks for size and enemy keys still throw on a non-numeric
                    // value.
                    if(seps[0].equals("mapname") ) {
                    }else if(seps[0].equals("mapsize_w")) {
                        Integer.parseInt(seps[1]);
                    } else if(seps[0].equals("mapsize_h")) {
                        Integer.parseInt(seps[1]);
                    } else if(seps[0].equals("item_bomb")) {
                        item_bomb = Integer.parseInt(seps[1]);
                    } else if(seps[0].equals("item_power")) {
                        item_power = Integer.parseInt(seps[1]);
                    } else if(seps[0].equals("item_speed")) {
                        item_speed = Integer.parseInt(seps[1]);
                    } else if(seps[0].equals("item_full")) {
                        item_full_up = Integer.parseInt(seps[1]);
                    } else if(seps[0].equals("item_life")) {
                        item_life_up = Integer.parseInt(seps[1]);
                    } else if(seps[0].equals("enemy1")) {
                        Integer.parseInt(seps[1]);
                    } else if(seps[0].equals("enemy2")) {
                        Integer.parseInt(seps[1]);
                    } else if(seps[0].equals("enemy3")) {
                        Integer.parseInt(seps[1]);
                    } else if(seps[0].equals("enemy4")) {
                        Integer.parseInt(seps[1]);
                    } else if(seps[0].equals("fragile")) {
                        item_fragile = Integer.parseInt(seps[1]);
                    } else if(seps[0].equals("bgm")) {
                        bgm_file_name = seps[1];
                    }
                }else {
                    // マップ位置 のデータを解析

                    // 前後の括弧を取って、,で分割する
                    String map_pos_str = seps[0].substring(1, seps[0].length()-1);

                    String[] map_pos_seps = map_pos_str.split(",");
                    // Example: "(3,4,5)" splits into three numbers and the whole line is skipped.
                    if( map_pos_seps.length != position_index_num )
                    {
                        continue;
                    }

                    map_pos_x = Integer.parseInt( map_pos_seps[0] );
                    map_pos_y = Integer.parseInt( map_pos_seps[1] );

                    // Grid to pixel: x = 3 gives 3 * CHIP_WIDTH + FIRST_CELL_POS_X. The same
                    // formula is used wherever a cell or item is created, so pixel positions line
                    // up with grid indices.
                    int pos_x = map_pos_x * ObjectCell.CHIP_WIDTH + ObjectCell.FIRST_CELL_POS_X;
                    int pos_y = map_pos_y * ObjectCell.CHIP_HEIGHT + ObjectCell.FIRST_CELL_POS_Y;

                    // The value decides what goes at the cell. Block words go into the cell layer
                    // of m2Dmap, item words into its item layer, and enemy words only to the event
                    // handler. An unknown word adds nothing.
                    if( seps[1].equals( "wall" ) )
                    {
                        ObjectMapCell cell = new ObjectMapCell(pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectMapCell.BlockType.blockWall, ObjectMapCell.EffectType.effectNone);
                        // Walls and fragile blocks block movement; only walk cells are set
                        // passable.
                        cell.setCanMove(false);
                        mMapCellDataList.add(cell);

                        m2Dmap.setMapCell( cell, map_pos_x, map_pos_y );
                    }else if( seps[1].equals( "fragile" ) )
                    {
                        ObjectMapCell cell = new ObjectMapCell(pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectMapCell.BlockType.blockFragile, ObjectMapCell.EffectType.effectNone);
                        cell.setCanMove(false);
                        mMapCellDataList.add(cell);

                        m2Dmap.setMapCell( cell, map_pos_x, map_pos_y );
                    }	else if( seps[1].equals( "walk" ) )
                    {
                        ObjectMapCell cell = new ObjectMapCell(pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectMapCell.BlockType.blockWalk, ObjectMapCell.EffectType.effectNone);
                        cell.setCanMove(true);
                        mMapCellDataList.add(cell);

                        m2Dmap.setMapCell( cell, map_pos_x, map_pos_y );
                    } else if( seps[1].equals( "item_bomb" ) )
                    {
                        // An item placed by coordinate has no cell under it yet. The fill loop
                        // later adds a walk cell there unless the file gave a block, and the
                        // random fragile pass skips the spot because its item slot is taken.
                        ObjectItem item = new ObjectItem( pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectItem.ItemType.itemBombNumUp );
                        mItemList.add( item );

                        m2Dmap.setItem( item );
                    } else if( seps[1].equals( "item_power" ) )
                    {
                        ObjectItem item = new ObjectItem( pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectItem.ItemType.itemBombAttackUp );
                        mItemList.add( item );

                        m2Dmap.setItem( item );
                    } else if( seps[1].equals( "item_speed" ) )
                    {
                        ObjectItem item = new ObjectItem( pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectItem.ItemType.itemSpeedUp );
                        mItemList.add( item );

                        m2Dmap.setItem( item );
                    } else if( seps[1].equals( "item_full" ) )
                    {
                        ObjectItem item = new ObjectItem( pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectItem.ItemType.itemFullUp );
                        mItemList.add( item );

                        m2Dmap.setItem( item );
                    } else if( seps[1].equals( "item_life" ) )
                    {
                        ObjectItem item = new ObjectItem( pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectItem.ItemType.itemLifeUp );
                        mItemList.add( item );

                        m2Dmap.setItem( item );
                    } else if( seps[1].contains( "enemy" ) )
                    {
                        // もう一つの形は enemy::種類::移動::特殊攻撃::引数
                        if( seps[1].contains( "::" ) )
                        {
                            // Example: "enemy::20::RandomTrack::BossAll::8,2" splits into five
                            // parts, giving kind 20, move RandomTrack, special BossAll and boss
                            // data "8,2". Fewer parts fill the missing fields with "default" and
                            // an empty boss string.
                            String []keys_second = seps[1].split("::");
                            if(keys_second.length > 4) {	// ボス用のパラメータ
                                addEnemy(pos_x, pos_y, keys_second[1], keys_second[2], keys_second[3], keys_second[4]);
                            } else if(keys_second.length > 3) {	// specialAttack
                                addEnemy(pos_x, pos_y, keys_second[1], keys_second[2], keys_second[3], "");
                            } else if(keys_second.length > 2) {	// 移動ルート
                                addEnemy(pos_x, pos_y, keys_second[1], keys_second[2], "default", "");
                            } else if(keys_second.length > 1) {	// 見た目
                                addEnemy(pos_x, pos_y, keys_second[1], "default", "default", "");
                            } else {
                                addEnemy(pos_x, pos_y, "default", "default", "default", "");
                            }
                        }else {
                            addEnemy(pos_x, pos_y, "default", "default", "default", "");
                        }
                    }
                }   //map parse
            }
        } catch (IOException e) {	// error by BufferedReader
            e.printStackTrace();
        }

        //ランダムでfragileな壁を作る
        for(int k = 0; k < item_fragile; k++) {
            int r_x;
            int r_y;
            ObjectMapCell wall_tmp;
            while(true) {
                // Math.random() is in [0,1), so the cast gives a column from 0 to MAP_CELL_NUM_X -
                // 1.
                r_x = (int)(Math.random() * ObjectCell.MAP_CELL_NUM_X);
                r_y = (int)(Math.random() * ObjectCell.MAP_CELL_NUM_Y);
                wall_tmp = m2Dmap.getMapCell( r_x, r_y );
                // 外周とスタート地点付近は壁候補から除外する
                if( r_x > 0 && r_x < 12 && r_y > 0 && r_y < 12 && r_x + r_y > 4 && wall_tmp == null
                        && m2Dmap.getItem(r_x, r_y) == null )
                {
                    break;
                }
            }
            int pos_x = r_x * ObjectCell.CHIP_WIDTH + ObjectCell.FIRST_CELL_POS_X;
            int pos_y = r_y * ObjectCell.CHIP_HEIGHT + ObjectCell.FIRST_CELL_POS_Y;
            ObjectMapCell cell = new ObjectMapCell( pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectMapCell.BlockType.blockFragile, ObjectMapCell.EffectType.effectNone );
            cell.setCanMove(false);
            mMapCellDataList.add( cell );

            m2Dmap.setMapCell( cell, r_x, r_y );
        }

        //ブロックを作成する
        for(int i = 0; i < ObjectCell.MAP_CELL_NUM_Y; i++) {
            for (int j = 0; j < ObjectCell.MAP_CELL_NUM_X; j++) {
                int pos_x = j * ObjectCell.CHIP_WIDTH + ObjectCell.FIRST_CELL_POS_X;
                int pos_y = i * ObjectCell.CHIP_HEIGHT + ObjectCell.FIRST_CELL_POS_Y;

                ObjectMapCell cell = null;

                if (i == 0 || i == 12 || j == 0 || j == 12) {	//端は壁
                    cell = new ObjectMapCell(pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectMapCell.BlockType.blockWall, ObjectMapCell.EffectType.effectNone);
                } else {
                    if(m2Dmap.getMapCell(j, i) == null) {
                        // 他は、歩く場所
                        cell = new ObjectMapCell(pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectMapCell.BlockType.blockWalk, ObjectMapCell.EffectType.effectNone);
                    }
                }

                if(cell != null) {
                    // Border walls end up impassable and filled interior cells passable.
                    cell.setCanMove(cell.getBlockType() == ObjectMapCell.BlockType.blockWalk);
                    mMapCellDataList.add(cell);
                    m2Dmap.setMapCell(cell, j, i);
                }
            }
        }

        // item_bomb
        for(int i = 0; i < item_bomb; i++) {
            int r_x;
            int r_y;
            while(true) {
                r_x = (int)(Math.random() * ObjectCell.MAP_CELL_NUM_X);
                r_y = (int)(Math.random() * ObjectCell.MAP_CELL_NUM_Y);
                if(m2Dmap.getMapCell( r_x, r_y ).getBlockType() == ObjectMapCell.BlockType.blockFragile && m2Dmap.getItem(r_x, r_y) == null) {
                    break;
                }
            }
            int pos_x = r_x * ObjectCell.CHIP_WIDTH + ObjectCell.FIRST_CELL_POS_X;
            int pos_y = r_y * ObjectCell.CHIP_HEIGHT + ObjectCell.FIRST_CELL_POS_Y;
            ObjectItem item = new ObjectItem( pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectItem.ItemType.itemBombNumUp );
            mItemList.add( item );
            m2Dmap.setItem( item );
        }
        // item_speed
        for(int i = 0; i < item_speed; i++) {
            int r_x;
            int r_y;
            while(true) {
                r_x = (int)(Math.random() * ObjectCell.MAP_CELL_NUM_X);
                r_y = (int)(Math.random() * ObjectCell.MAP_CELL_NUM_Y);
                if(m2Dmap.getMapCell( r_x, r_y ).getBlockType() == ObjectMapCell.BlockType.blockFragile && m2Dmap.getItem(r_x, r_y) == null) {
                    break;
                }
            }
            int pos_x = r_x * ObjectCell.CHIP_WIDTH + ObjectCell.FIRST_CELL_POS_X;
            int pos_y = r_y * ObjectCell.CHIP_HEIGHT + ObjectCell.FIRST_CELL_POS_Y;
            ObjectItem item = new ObjectItem( pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectItem.ItemType.itemSpeedUp );
            mItemList.add( item );
            m2Dmap.setItem( item );
        }
        //item_power
        for(int i = 0; i < item_power; i++) {
            int r_x;
            int r_y;
            while(true) {
                r_x = (int)(Math.random() * ObjectCell.MAP_CELL_NUM_X);
                r_y = (int)(Math.random() * ObjectCell.MAP_CELL_NUM_Y);
                if(m2Dmap.getMapCell( r_x, r_y ).getBlockType() == ObjectMapCell.BlockType.blockFragile && m2Dmap.getItem(r_x, r_y) == null) {
                    break;
                }
            }
            int pos_x = r_x * ObjectCell.CHIP_WIDTH + ObjectCell.FIRST_CELL_POS_X;
            int pos_y = r_y * ObjectCell.CHIP_HEIGHT + ObjectCell.FIRST_CELL_POS_Y;
            ObjectItem item = new ObjectItem( pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectItem.ItemType.itemBombAttackUp );
            mItemList.add( item );
            m2Dmap.setItem( item );
        }
        //item_full
        for(int i = 0; i < item_full_up; i++) {
            int r_x;
            int r_y;
            while(true) {
                r_x = (int)(Math.random() * ObjectCell.MAP_CELL_NUM_X);
                r_y = (int)(Math.random() * ObjectCell.MAP_CELL_NUM_Y);
                if(m2Dmap.getMapCell( r_x, r_y ).getBlockType() == ObjectMapCell.BlockType.blockFragile && m2Dmap.getItem(r_x, r_y) == null) {
                    break;
                }
            }
            int pos_x = r_x * ObjectCell.CHIP_WIDTH + ObjectCell.FIRST_CELL_POS_X;
            int pos_y = r_y * ObjectCell.CHIP_HEIGHT + ObjectCell.FIRST_CELL_POS_Y;
            ObjectItem item = new ObjectItem( pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectItem.ItemType.itemFullUp );
            mItemList.add( item );
            m2Dmap.setItem( item );
        }
        //item_life_up
        for(int i = 0; i < item_life_up; i++) {
            int r_x;
            int r_y;
            while(true) {
                r_x = (int)(Math.random() * ObjectCell.MAP_CELL_NUM_X);
                r_y = (int)(Math.random() * ObjectCell.MAP_CELL_NUM_Y);
                if(m2Dmap.getMapCell( r_x, r_y ).getBlockType() == ObjectMapCell.BlockType.blockFragile && m2Dmap.getItem(r_x, r_y) == null) {
                    break;
                }
            }
            int pos_x = r_x * ObjectCell.CHIP_WIDTH + ObjectCell.FIRST_CELL_POS_X;
            int pos_y = r_y * ObjectCell.CHIP_HEIGHT + ObjectCell.FIRST_CELL_POS_Y;
            ObjectItem item = new ObjectItem( pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectItem.ItemType.itemLifeUp );
            mItemList.add( item );
            m2Dmap.setItem( item );
        }

        // Slot 0 holds the stage music; a bgm value from the file replaces the default track name,
        // and the track starts playing right away.
        SoundPalette palette = SoundPalette.instance();
        if(bgm_file_name != null) {
            palette.addBgmMidi(0, bgm_file_name);
        } else {
            palette.addBgmMidi(0, "fall_of_fall_64k.mp3");
        }
        palette.playBgm(0);

        //登場キャラ作成
        CharacterStatus char_status = CharacterStatus.instance();
        if(char_status.getSelectedCharacter() == CharacterStatus.CHARACTER_TYPE_REIMU) {
            addReimu();
        } else if(char_status.getSelectedCharacter() == CharacterStatus.CHARACTER_TYPE_MARISA) {
            addMarisa();
        } else if(char_status.getSelectedCharacter() == CharacterStatus.CHARACTER_TYPE_CHIRNO) {
            addChirno();
        } else if(char_status.getSelectedCharacter() == CharacterStatus.CHARACTER_TYPE_SAKUYA) {
            addSakuya();
        }
    }
    /**
     * Each player variant starts at the same fixed position and chip size with CHARACTERCHIP1_ID;
     * only the class and the two image names differ.
     */
    private void addReimu() {
        ObjectHumanReimu reimu = new ObjectHumanReimu( 12400 , 2400 , ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ComData.CHARACTERCHIP1_ID, "reimu_f.png", "reimu_name.png");
        mGameEventHandler.addCharacter( reimu );
    }
    private void addMarisa() {
        ObjectHumanMarisa marisa = new ObjectHumanMarisa( 12400 , 2400 , ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ComData.CHARACTERCHIP1_ID, "marisa_f.png", "marisa_name.png");
        mGameEventHandler.addCharacter( marisa );
    }
    private void addChirno() {
        ObjectHumanChirno chirno = new ObjectHumanChirno( 12400 , 2400 , ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ComData.CHARACTERCHIP1_ID, "chiruno_f.png", "chiruno_name.png");
        mGameEventHandler.addCharacter( chirno );
    }
    private void addSakuya() {
        ObjectHumanSakuya sakuya = new ObjectHumanSakuya( 12400 , 2400 , ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ComData.CHARACTERCHIP1_ID, "sakuya_f.png", "sakuya_name.png");
        mGameEventHandler.addCharacter( sakuya );
    }

    /**
     * Turns the text fields from the map file into an image name, a movement and an attack.
     * Unknown kinds fall back to enemy02.png, unknown moves to RandomTrack and unknown specials to
     * None. A Boss special leaves special null and routes to addEnemyBoss; every other special
     * makes a plain enemy. Example: kind "21", move "UpDown", special "BossLineSplit" gives
     * chiruno_f.png, UpDown and BossLineSplit on the boss path. The file word "BossNoRecall" maps
     * to BossAllNoRecall.
     */
    private void addEnemy(int pos_x, int pos_y, String in_kind, String in_move, String in_special, String keep_data) {
        String kind;
        ObjectEnemy.MoveType move = null;
        ObjectEnemy.SpecialAttackType special = null;
        ObjectEnemyBoss.BossSpecialAttackType boss_special = null;
        if(in_kind.equals("1")) {
            kind = "enemy01.png";
        } else if(in_kind.equals("2")) {
            kind = "enemy02.png";
        } else if(in_kind.equals("3")) {
            kind = "enemy03.png";
        } else if(in_kind.equals("4")) {
            kind = "enemy04.png";
        } else if(in_kind.equals("20")) {
            kind = "aris_f.png";
        } else if(in_kind.equals("21")) {
            kind = "chiruno_f.png";
        } else if(in_kind.equals("22")) {
            kind = "sakuya_f.png";
        } else {
            kind = "enemy02.png";
        }
        if(in_move.equals("LeftRight")) {
            move = ObjectEnemy.MoveType.LeftRight;
        } else  if(in_move.equals("LeftRightTrack")) {
            move = ObjectEnemy.MoveType.LeftRightTrack;
        } else if(in_move.equals("LeftRightAway")) {
            move = ObjectEnemy.MoveType.LeftRightAway;
        } else if(in_move.equals("UpDown")) {
            move = ObjectEnemy.MoveType.UpDown;
        } else if(in_move.equals("UpDownTrack")) {
            move = ObjectEnemy.MoveType.UpDownTrack;
        } else if(in_move.equals("UpDownAway")) {
            move = ObjectEnemy.MoveType.UpDownAway;
        } else if(in_move.equals("RoundTick")) {
            move = ObjectEnemy.MoveType.RoundTick;
        } else if(in_move.equals("RoundReverseTick")) {
            move = ObjectEnemy.MoveType.RoundReverseTick;
        } else if(in_move.equals("Random")) {
            move = ObjectEnemy.MoveType.Random;
        } else if(in_move.equals("RandomTrack")) {
            move = ObjectEnemy.MoveType.RandomTrack;
        } else if(in_move.equals("RandomAway")) {
            move = ObjectEnemy.MoveType.RandomAway;
        } else if(in_move.equals("LeftHand")) {
            move = ObjectEnemy.MoveType.LeftHand;
        } else if(in_move.equals("RightHand")) {
            move = ObjectEnemy.MoveType.RightHand;
        }else {
            move = ObjectEnemy.MoveType.RandomTrack;
        }

        if(in_special.equals("None")) {
            special = ObjectEnemy.SpecialAttackType.None;
        } else if(in_special.equals("CurtainFireBase")) {
            special = ObjectEnemy.SpecialAttackType.CurtainFireBase;
        } else if(in_special.equals("CurtainFireTickSwing")) {
            special = ObjectEnemy.SpecialAttackType.CurtainFireTickSwing;
        } else if(in_special.equals("CurtainFireReverseTickSwing")) {
            special = ObjectEnemy.SpecialAttackType.CurtainFireReverseTickSwing;
        } else if(in_special.equals("CurtainFireSnake")) {
            special = ObjectEnemy.SpecialAttackType.CurtainFireSnake;
        } else if(in_special.equals("BossAll")) {
            boss_special = ObjectEnemyBoss.BossSpecialAttackType.BossAll;
        } else if(in_special.equals("BossNoRecall")) {
            boss_special = ObjectEnemyBoss.BossSpecialAttackType.BossAllNoRecall;
        } else if(in_special.equals("BossAllSnake")) {
            boss_special = ObjectEnemyBoss.BossSpecialAttackType.BossAllSnake;
        } else if(in_special.equals("BossLineSplit")) {
            boss_special = ObjectEnemyBoss.BossSpecialAttackType.BossLineSplit;
        } else {
            special = ObjectEnemy.SpecialAttackType.None;
        }

        // On the boss path the image name must match one of the boss classes in addEnemyBoss; with
        // kinds 1 to 4 no branch matches there and no character is added.
        if(boss_special != null) {
            addEnemyBoss(pos_x, pos_y, kind, move, boss_special, keep_data);
        } else {
            addEnemy(pos_x, pos_y, kind, move, special);
        }
    }
    /**
     * Builds a regular enemy with ENEMY_ID at the given pixel position and hands it to the
     * handler; addRandomEnemy also uses this overload.
     */
    private void addEnemy(int pos_x, int pos_y, String kind, ObjectEnemy.MoveType move, ObjectEnemy.SpecialAttackType special) {
        ObjectEnemy enemy = new ObjectEnemy(pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ComData.ENEMY_ID, kind, move, special);
        mGameEventHandler.addCharacter( enemy );
    }

    private void addEnemyBoss(int pos_x, int pos_y, String kind, ObjectEnemy.MoveType move, ObjectEnemyBoss.BossSpecialAttackType special, String keep_data) {
        // Defaults used when the boss data string has fewer fields.
        int life = 3;	//default
        int max_recall_num = 5;
        int walk_speed = 200;

        // Comma fields fill life, max recall count and walk speed in that order. Missing trailing
        // fields keep 3, 5 and 200, e.g. "8,2" gives life 8, recall 2, speed 200, and a line
        // with no fields keeps all three.
        String[] seps = keep_data.split(",");
        if(seps.length > 2) {
            life = Integer.parseInt(seps[0]);
            max_recall_num = Integer.parseInt(seps[1]);
            walk_speed = Integer.parseInt(seps[2]);
        } else if (seps.length > 1) {
            life = Integer.parseInt(seps[0]);
            max_recall_num = Integer.parseInt(seps[1]);
        } else if (seps[0].length() > 0) {
            life = Integer.parseInt(seps[0]);
        }

        // The boss class is chosen by image name, so only aris_f.png, chiruno_f.png and
        // sakuya_f.png, which come from kinds 20, 21 and 22, make a boss.
        if(kind.equals("aris_f.png")) {
            ObjectEnemyBossAris boss = new ObjectEnemyBossAris(pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ComData.ENEMY_ID, kind, move, special, life, max_recall_num, walk_speed);
            mGameEventHandler.addCharacter(boss);
        } else if(kind.equals("chiruno_f.png")) {
            ObjectEnemyBossChirno boss = new ObjectEnemyBossChirno(pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ComData.ENEMY_ID, kind, move, special, life, max_recall_num, walk_speed);
            mGameEventHandler.addCharacter(boss);
        } else if(kind.equals("sakuya_f.png")) {
            ObjectEnemyBossSakuya boss = new ObjectEnemyBossSakuya(pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ComData.ENEMY_ID, kind, move, special, life, max_recall_num, walk_speed);
            mGameEventHandler.addCharacter(boss);
        }
    }

    /**
     * Each of the four outcomes has chance 0.25. The last two share enemy03.png and RandomAway and
     * differ only in swing direction. Example: r = 0.6 falls in the third band and gives
     * enemy03.png with CurtainFireTickSwing.
     */
    public void addRandomEnemy(int pos_x, int pos_y) {
        double r = Math.random();

        String kind;
        ObjectEnemy.MoveType move;
        ObjectEnemy.SpecialAttackType special;

        if( r < 0.25 ) {
            kind = "enemy01.png";
            move = ObjectEnemy.MoveType.RoundTick;
            special = ObjectEnemy.SpecialAttackType.CurtainFireBase;
        } else if(r < 0.5) {
            kind = "enemy02.png";
            move = ObjectEnemy.MoveType.RandomTrack;
            special = ObjectEnemy.SpecialAttackType.None;
        } else if(r < 0.75) {
            kind = "enemy03.png";
            move = ObjectEnemy.MoveType.RandomAway;
            special = ObjectEnemy.SpecialAttackType.CurtainFireTickSwing;
        } else  {
            kind = "enemy03.png";
            move = ObjectEnemy.MoveType.RandomAway;
            special = ObjectEnemy.SpecialAttackType.CurtainFireReverseTickSwing;
        }
        addEnemy(pos_x, pos_y, kind, move, special);
    }

    /**
     * Public entry point that only forwards to parseMap.
     */
    public void createMap( String in_file_name )
    {
        parseMap( in_file_name );
    }

    /**
     * Paints the floor rectangle once, then each cell in list order. A walk cell that has an item
     * at its grid position draws the item instead of itself, while fragile and wall cells cover
     * any item stored beneath them.
     */
    public void drawMap( GDrawContext con )
    {
        // 歩ける通路
        con.setColor( mMapWalkColor );
        // Uses the same 12400 and 2400 as the player start, with the size 19200 for both sides,
        // each divided by EXPANSE_RATE.
        con.fillRect( 12400/ObjectCell.EXPANSE_RATE, 2400/ObjectCell.EXPANSE_RATE, 19200/ObjectCell.EXPANSE_RATE, 19200/ObjectCell.EXPANSE_RATE );
        // Resets the draw colour to opaque white before any cell or item is drawn.
        con.setColorWithAlpha( 0xFF, 0xFF, 0xFF, 0xFF );

        Iterator<ObjectMapCell> itr = mMapCellDataList.iterator();
        while( itr.hasNext() )
        {
            ObjectMapCell cell_tmp = itr.next();

            // search2d returns the cell's grid position as [x, y], which is then used to look up
            // the item at the same spot.
            int[] exist_check = m2Dmap.search2d(cell_tmp);
            ObjectItem item_tmp = m2Dmap.getItem(exist_check[0], exist_check[1]);
            if( item_tmp != null &&
                    cell_tmp.getBlockType() == ObjectMapCell.BlockType.blockWalk) {
                item_tmp.draw(con);
            }
            else {
                cell_tmp.draw(con);
            }
        }
    }

    /**
     * Builds a grid without a file. Border walls go on rows and columns 0 and 12, fragile blocks
     * where both indices are even, and walk cells elsewhere. Every non-wall cell then gets one
     * random draw for an item.
     */
    private void tmp_createMap( IGameEventHandler in_game_event_handler )
    {
        try {
            ObjectMapCell.wall_img = GImage.creater.createImage( "wall.png" );
            ObjectMapCell.fragile_img = GImage.creater.createImage( "fragile.png" );
            ObjectItem.mImageBombNumUp = GImage.creater.createImage( "b_item.png" );
            ObjectItem.mImageBombAttackUp = GImage.creater.createImage( "p_item.png" );
            ObjectItem.mImageSppedUp = GImage.creater.createImage( "s_item.png" );
            ObjectItem.mImageFullUp = GImage.creater.createImage( "f_item.png" );

        } catch (IOException e) {
            e.printStackTrace();
        }

        m2Dmap = new LocationIndex2D( this );

        // ブロックを順次作成
        for( int j = 0; j < ObjectCell.MAP_CELL_NUM_Y; j ++ )
        {
            for( int i = 0; i < ObjectCell.MAP_CELL_NUM_X; i ++ )
            {
                int pos_x = i * ObjectCell.CHIP_WIDTH + ObjectCell.FIRST_CELL_POS_X;
                int pos_y = j * ObjectCell.CHIP_HEIGHT + ObjectCell.FIRST_CELL_POS_Y;

                ObjectMapCell cell = null;

                if( j == 0 || j == 12 ||  // 最上行／最下行
                        i == 0 || i == 12 )       // 最左列／最右列
                {
                    cell = new ObjectMapCell( pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectMapCell.BlockType.blockWall, ObjectMapCell.EffectType.effectNone );
                }else
                {
                    // 偶数行かつ偶数列は壊せる壁、他は歩く場所
                    if(j % 2 == 0 && i % 2 == 0) {
                        if(j % 5 == 0) {
                            cell = new ObjectMapCell( pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectMapCell.BlockType.blockFragile, ObjectMapCell.EffectType.effectNone );
                        } else {
                            cell = new ObjectMapCell( pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectMapCell.BlockType.blockFragile, ObjectMapCell.EffectType.effectNone );
                        }
                    } else {
                        if(j % 5 == 0) {
                            cell = new ObjectMapCell( pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectMapCell.BlockType.blockWalk, ObjectMapCell.EffectType.effectNone );
                        } else {
                            cell = new ObjectMapCell( pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectMapCell.BlockType.blockWalk, ObjectMapCell.EffectType.effectNone );
                        }
                    }
                }
                // Every position gets a cell in this loop, so cell is never null here, unlike the
                // fill loop in parseMap.
                cell.setCanMove( cell.getBlockType() == ObjectMapCell.BlockType.blockWalk );
                mMapCellDataList.add( cell );

                m2Dmap.setMapCell( cell, i, j );

                // アイテムも作成
                if( cell.getBlockType() != ObjectMapCell.BlockType.blockWall )
                {
                    ObjectItem item = null;

                    // One draw per cell: below 0.05 gives power, below 0.1 bomb count, below 0.15
                    // speed and below 0.2 full. Anything from 0.2 up gives no item, so about one
                    // non-wall cell in five gets one, on walk cells as well as fragile ones.
                    double r = Math.random();
                    if( r < 0.05 )
                    {
                        item = new ObjectItem( pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectItem.ItemType.itemBombAttackUp );
                    }else if( r < 0.1 )
                    {
                        item = new ObjectItem( pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectItem.ItemType.itemBombNumUp );
                    }else if( r < 0.15 )
                    {
                        item = new ObjectItem( pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectItem.ItemType.itemSpeedUp );
                    }else if( r < 0.2 )
                    {
                        item = new ObjectItem( pos_x, pos_y, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, ObjectItem.ItemType.itemFullUp );
                    }

                    if( item != null )
                    {
                        mItemList.add( item );

                        m2Dmap.setItem( item );
                    }
                }
            }
        }
    }

    /**
     * Turns the given cell into floor in place rather than removing it, so its list and grid
     * entries stay valid and drawMap then shows any item stored at that position. The block type
     * is not checked first.
     */
    public void deleteFragileBlock( ObjectMapCell in_mapcell )
    {
        in_mapcell.setBlockType( ObjectMapCell.BlockType.blockWalk );
        in_mapcell.setCanMove( true );
    }

    public void addObject( ObjectCell in_cell )
    {
    }

    /**
     * Returns the live list, not a copy, so changes made by callers affect drawing.
     */
    public ArrayList<ObjectMapCell> getMapCellDataArray()
    {
        return mMapCellDataList;
    }

    /**
     * Returns the live item list; use removeItem rather than removing from it directly, so m2Dmap
     * stays in step.
     */
    public ArrayList<ObjectItem> getItemArray()
    {
        return mItemList;
    }

    //***********************************************************************************************************************************
    // 以下、必要な外部情報
    // count
    public int getCellWidth()
    {
        // These size and count getters return the ObjectCell constants unchanged.
        return ObjectCell.CHIP_WIDTH;
    }
    public int getCellHeight()
    {
        return ObjectCell.CHIP_HEIGHT;
    }
    public int getCellNumX()
    {
        return ObjectCell.MAP_CELL_NUM_X;
    }
    public int getCellNumY()
    {
        return ObjectCell.MAP_CELL_NUM_Y;
    }

    // 2D map managed with location(int x, int y)
    public LocationIndex2D get2Dmap()
    {
        // Null until parseMap or tmp_createMap has run.
        return m2Dmap;
    }

    /**
     * Removes from both the grid and the list, so grid lookups and drawMap stop seeing the item.
     */
    public void removeItem( ObjectItem in_item )
    {
        m2Dmap.removeItem( in_item );
        mItemList.remove(in_item);
    }
}
