/*
 * Draws a Chinese chess board and runs the game on it: taps select and move pieces through the
 * engine, and a background thread plays the computer's reply. The computer's move comes from the
 * opening book or from an iterative-deepening search. finishIfOver then decides whether the game
 * has ended and which result panel to show. viewState picks the overlay that onDraw paints and
 * that onTouchEvent dispatches on, and aiState lets the UI thread and the search thread see
 * whether the computer is thinking. setGameModel must run before the first draw, because it
 * creates the paint, the head rectangle and the bitmaps that onDraw uses without null checks.
 */
package com.TalteTra.ChineseChess.View;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.TalteTra.ChineseChess.Helper.Config;
import com.TalteTra.ChineseChess.Helper.IGameHandler;

import java.util.ArrayList;
import java.util.Random;

import unnamed.Board;
import unnamed.MoveIterator;
import unnamed.OpeningBook;
import unnamed.Search;
import unnamed.SkinLoader;
import unnamed.SoundManager;
import unnamed.TranspositionEntry;

public class GameView extends View {
	/**
	 * Overlay code shared by onDraw and onTouchEvent: 0 is the plain board, 1 the options menu, 2,
	 * 4 and 8 the result panels that finishIfOver sets for win, loss and draw, and 16 the level
	 * chooser.
	 */
	private int viewState;
	/**
	 * Computer state read across threads: 2 while computerMove is thinking, so touches are
	 * ignored, 3 after it has moved, 1 once setGameModel has run; move threads wait while it is
	 * still 0.
	 */
	int aiState;
	/**
	 * Mode from setGameModel: 1 starts from Config.lastJM, 2 and 3 from the first start FEN, and
	 * values of 4 or more are endgame numbers; mode 3 never starts the computer, so both sides
	 * move by taps.
	 */
	private int gameModel;
	/**
	 * Nominal square size in pixels, baseSize times the zoom; the grid itself steps by cellSize
	 * minus one zoom unit so neighbouring pieces overlap slightly.
	 */
	private float cellSize;
	private int baseSize = 18;//基本尺寸
	private int selectedSquare;//被选中的格子
	private Context context;
	private IGameHandler handler;

	/**
	 * Skins loaded once through SkinLoader and then reused; the options bitmaps are loaded lazily
	 * by onDraw the first time the menu is shown.
	 */
	private Bitmap backgroundBitmap,menuBitmap, boardBitmap, piecesBitmap, headBitmap,
	selectBitmap,fromBitmap,levelBitmap,resultBitmap, optionsBgBitmap,optionsBitmap,checkmarkBitmap;
	private int boardLeft, boardTop;//棋盘左边坐标、上边坐标
	private Paint paint;
	/**
	 * Text drawn at the top while viewState is 0; the options menu clears it.
	 */
	private String statusText="";
	/**
	 * Tap area of the computer's portrait, also the destination rectangle for the head strip that
	 * matches the current level.
	 */
	private Rect headRect;
	/**
	 * Difficulty from 1 to 3 in modes 1 to 3 and 5 in endgames; it picks the portrait strip, the
	 * search depth and time cap, and how many FENs moveHistory keeps.
	 */
	private int level;

	//最近几个走子的FEN串
	private ArrayList<String> moveHistory = new ArrayList<String>();
	/**
	 * Encoded move whose origin and target squares are highlighted; 0 means no highlight.
	 */
	private int lastMove;
	/**
	 * Side to move taken whenever a position is loaded; drawPieces uses it to swap the two colour
	 * halves of the piece sheet.
	 */
	private int startSide; //开局时的走棋方,非0时双方棋子颜色互换
	private Board engine;
	private Search searcher;

	/**
	 * Snapshot of engine.squares that drawPieces reads; it changes only at the arraycopy calls, so
	 * during a search it keeps the position copied before the search began.
	 */
	private byte[] board = new byte[256];
	
	/**
	 * Endgame list, created on the first restartGame; entries.get(n - 4) holds endgame n.
	 */
	OpeningBook endgames;
	/**
	 * Built on the first showSelectDialog and then reused.
	 */
	private AlertDialog.Builder menuDialog;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	//包名保护
		if(context.getPackageName().equalsIgnoreCase("com.TalteTra.ChineseChess" ))
		{
			this.context = context;
			engine = new Board(context);
			searcher  = new Search(	
						engine, 12 );
			aiState = 0;
		}
	}

	/**
	 * Loads the endgame numbered Config.CanJu and resets the highlight and history. Level 5 gives
	 * computerMove a depth limit of 6 and a time cap of 1000 << 10 ms. If the number is past the
	 * end of the list, the engine keeps its current position.
	 */
	final void restartGame() {
		gameModel = Config.CanJu;
		viewState = 0;
		level = 5;
		if(endgames == null) endgames = new OpeningBook(context);
		// Endgame numbers start at 4, so CanJu 4 loads entries[0] and count + 3 the last entry.
		if((gameModel - 4) < endgames.count)
		{
			 engine.loadPosition(endgames.entries.get(gameModel - 4).fen);
		}
		// The engine's 256-square array is copied into the drawing snapshot; the same copy follows
		// every load below.
		System.arraycopy(engine.squares, 0, board, 0, 256);
		lastMove = 0;
		statusText = "残局" + Config.CanJu;
		moveHistory.clear();
		// The first history entry is the start position, so undo can never go further back than
		// this.
		moveHistory.add(engine.toFen());
		startSide = engine.sideToMove;
		
	   postInvalidate();
	}

	public void setListener(IGameHandler handler) {
		this.handler = handler;
	}
	
	
//外部调用,设置游戏模型
	public void setGameModel(int model) {

		// The header rectangle is a 24-zoom-unit square at (10·zoom − 1, 5·zoom); at zoom 2 it
		// spans x 19 to 67 and y 10 to 58.
		if (headRect == null) {
			headRect = new Rect();
			headRect.left = (int) (10 * Config.GetZoom() - 1);
			headRect.top = (int) (5 * Config.GetZoom());
			headRect.right = (int) (headRect.left + 24 * Config.GetZoom());
			headRect.bottom = (int) (headRect.top + 24 * Config.GetZoom());
		}

		if (paint == null) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize(16);
			paint.setColor(Color.WHITE);
		}
		// Layout depends on Config.GetZoom(): at zoom 2 the board starts at (6, 64) and cellSize
		// is 36, so squares step by 35 pixels.
		selectedSquare = 0;
		lastMove = 0;
		boardLeft = (int) (3 * Config.GetZoom());
		boardTop = (int) (32 * Config.GetZoom());
		cellSize = baseSize * Config.GetZoom();
		if(backgroundBitmap == null) backgroundBitmap = SkinLoader.getSkin("main_bg.jpg");
		if (boardBitmap == null) {
			boardBitmap = SkinLoader.getSkin("qipan.jpg");
		}
		if(piecesBitmap == null) piecesBitmap = SkinLoader.getSkin("qizi.png");
		if(selectBitmap == null) selectBitmap = SkinLoader.getSkin("select.png");
		if(fromBitmap == null) fromBitmap = SkinLoader.getSkin("from.png");
		if(menuBitmap==null) menuBitmap = SkinLoader.getSkin("quickmenu.png");
		if (headBitmap == null)
			headBitmap = SkinLoader.getSkin("head.jpg");
		if (resultBitmap == null)
			resultBitmap = SkinLoader.getSkin("result.png");
		if(levelBitmap == null) levelBitmap = SkinLoader.getSkin("lv.png");
		if(checkmarkBitmap == null) checkmarkBitmap = SkinLoader.getSkin("on.png");
		viewState = 0;
		String fen = "";
		gameModel = model;
		switch (model) {
		case 1:
			fen = Config.lastJM;
			break;
		case 2:
		case 3:
			fen = Board.startFens[0];
			break;
		}
		// Modes 1 to 3 load the FEN chosen above. Endgame modes go through restartGame, which sets
		// gameModel again from Config.CanJu rather than from the model argument.
		if (gameModel < 4) {
			engine.loadPosition(fen);
			startSide = engine.sideToMove;
			moveHistory.add(fen);
			System.arraycopy(engine.squares, 0, board, 0, 256);
		} else {restartGame(); }
		switch (gameModel) {
		case 1:
			statusText = "该你走啦";
			level = Config.Level;
			break;
		case 2:
			if (Config.Level > 0) statusText = "点击头像可修改难度哦";
			else viewState = 16; //显示难度选择
			level = Config.Level;
			break;
		case 3:
			statusText = "红先行";
			level = Config.Level;
			break;
		default:
				statusText = "残局模式--点击头像选择残局";
			break;
		}
		// Setting 1 releases any move thread that is polling for aiState to leave 0.
		aiState = 1;
	}
	

	
	public int GetGameModel()
	{
		return gameModel;
	}

	/**
	 * Handles a tap on the options menu; while the menu is open every tap is consumed, even one
	 * that misses all rows.
	 */
	private boolean onMenuTouch(int x, int y) {
		int row = -1;boolean handled = false;
		if (viewState == 1) {
			// Rows are 20 units tall at y = 71 + 28·row, between x 43 and 110; at zoom 2, y = 210
			// falls in 198 to 238, which is row 1, restart. Taps in the 8-unit gaps leave row at
			// -1 and do nothing.
			if (x > 110 * Config.GetZoom() || x < 43 * Config.GetZoom() ||y < 71*Config.GetZoom())
				row = -1;
			else {
				for (int j = 0; j < 4; j++) {
					if (y > ((j * 28 + 71) * Config.GetZoom()) && y < ((j * 28 + 71 + 20) * Config.GetZoom())) {
						row = j;
						break;
					}
				}
			}
			switch (row) {
			case 0: 
				SoundManager.musicEnabled = !SoundManager.musicEnabled;
				if(handler!=null)handler.ChangeMusic(SoundManager.musicEnabled);
				postInvalidate();
				break;
			case 1: 
				switch (gameModel) {
				case 1:
				case 2:
				case 3:
					lastMove = 0;
					selectedSquare = 0;
					// A remainder of -1 becomes 1 after Math.abs, so i is 0 or 1.
					int i = Math.abs(new Random().nextInt() % 2);// 随机选一个开局
					engine.loadPosition(Board.startFens[i]);
					startSide = engine.sideToMove;
					moveHistory.clear();
					moveHistory.add(Board.startFens[i]);
					System.arraycopy(engine.squares, 0, board, 0, 256);
					viewState = 0;
					postInvalidate();
					// If the chosen opening leaves the second side to move, the computer plays
					// first in modes 1 and 2 on a new thread so the UI is not blocked.
					if ((gameModel == 1 || gameModel == 2)
							&& engine.sideToMove != 0) {
						// 轮到电脑先走
						aiState = 2;
						(new Thread() {
							@Override
							public void run() {
								computerMove();
							}
						}).start();
					}
					break;
				default:
					restartGame();
					break;
				}
				break;
			case 2: 
				if((gameModel != 3)) if(handler!=null)handler.SaveJM(engine.toFen());//把棋局入盘
				if(handler!=null)handler.HanderMsg(5);
				break;
			case 3:
				if((gameModel != 3)) if(handler!=null)handler.SaveJM(engine.toFen());
				if(handler!=null)handler.HanderMsg(6);
				break;
			}
			// Rows 2 and 3 save the position through the handler, except in mode 3, and pass a
			// message code of 5 or 6.
			handled = true;
		}
		return handled;
	}

	/**
	 * Only reacts on the plain board while the computer is idle. In endgame modes it opens the
	 * endgame dialog but still returns false. Otherwise it opens the level chooser.
	 */
	public boolean touchHanler_Head(int x, int y) {
		boolean handled = false;
		if (viewState == 0 && aiState != 2 && headRect.contains(x, y)) { // 点到了头像
			if (gameModel > 3) {
				showSelectDialog();
			} else {
				viewState = 16; //头像选中咯,设置级别咯
				postInvalidate();
				handled = true;
			}
		}
		return handled;
	}

	/**
	 * Each level row is a band of about 20 units starting at y 70, 99 and 127. A tap outside every
	 * band leaves level unchanged, so when it already holds 1 to 3 that value is saved and the
	 * chooser closes.
	 */
	public boolean touchHandler_LV(int x, int y) {
		boolean handled = false;
		if (viewState == 16 && aiState != 2) {
			if (y > 70 * Config.GetZoom() && y < (90 * Config.GetZoom()))
				level = 1;
			if (y > 99 * Config.GetZoom() && y < (118 * Config.GetZoom()))
				level = 2;
			if (y > 127 * Config.GetZoom() && y < (147 * Config.GetZoom()))
				level = 3;
			if ((level > 0) && (level < 4)) {
				Config.Level = level;
				handler.SaveLV(Config.Level);
				statusText = "当前难度" + Config.Level;
				viewState = 0;
				postInvalidate();
				handled = true;
			}
		}
		return handled;
	}

	/**
	 * Walks the padded 16 by 16 square array and draws each occupied playable square; square 0x33
	 * is row 0, column 0, since row is (sq >> 4) − 3 and column is (sq & 15) − 3.
	 */
	private void drawPieces(Canvas canvas) {
		for (int i = 0; i < 256; i++) {
			if (!Board.isValidSquare(i))
				continue;
			int pc = board[i];
			if (pc > 0) {
				// 换算成棋子图片中的序号
				if (pc < 15) {
					// Piece codes below 15 map from 8 upward and the rest from 16 upward, so code
					// 8 becomes sheet index 0 and code 16 becomes index 7.
					pc = pc - 8;
				} else {
					pc = pc - 9;
				}
				// 双方棋子颜色互换
				if (startSide != 0) {
					if (pc > 6)
						pc = (pc - 7);
					else
						pc = (pc + 7);
				}
				// 从点
				if (lastMove > 0) {
					// The origin marker is drawn 2 zoom units further in than the target marker,
					// and both come from decoding lastMove.
					int sq = Board.fromCoords(lastMove);
					canvas.drawBitmap(fromBitmap, (((sq & 15) - 3) * (cellSize - Config.GetZoom())) + boardLeft + 2 * Config.GetZoom(), (((sq >> 4) - 3) * (cellSize - Config.GetZoom())) + boardTop + 2 * Config.GetZoom(), null);
					
					sq = Board.toCoords(lastMove);
					canvas.drawBitmap(selectBitmap, boardLeft + (((sq & 15) - 3) * (cellSize - Config.GetZoom())), boardTop + (((sq >> 4) - 3) * (cellSize - Config.GetZoom())), null);
				}
				//选择点
				if (selectedSquare > 0) {
					int row = (selectedSquare >> 4) - 3;
					int col = (selectedSquare & 15) - 3;
					canvas.drawBitmap(selectBitmap, boardLeft + (col * (cellSize -Config.GetZoom())), boardTop + (row * (cellSize - Config.GetZoom())), null);
				}
				int row = (i >> 4) - 3;
				int col = (i & 15) - 3;
				// Each sheet cell is baseSize·3 = 54 pixels square, so index 2 is taken from x 108
				// to 162.
				Rect src = new Rect(baseSize * pc *3, 0, baseSize * (pc +1)*3, baseSize*3);
				// The destination is a full cellSize square, but it is placed on the smaller grid
				// step, so drawn pieces overlap their neighbours by one zoom unit.
				Rect dst = new Rect((int) (boardLeft + (col * (cellSize -Config.GetZoom()))), (int) (boardTop + (row * (cellSize -Config.GetZoom()))), 
					(int) (boardLeft + (col * (cellSize - Config.GetZoom())) + cellSize), (int) (boardTop + (row * (cellSize - Config.GetZoom())) + cellSize));
				
				canvas.drawBitmap(piecesBitmap, src, dst, paint);
			}//pc > 0
		}//for every square
	}
	
	/**
	 * Paints background, board, menu bar, portrait and pieces, then the overlay for viewState; the
	 * rectangle src is reused from the portrait for the result panels.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// board
		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(backgroundBitmap, 0, 0, null);
		canvas.drawBitmap(boardBitmap, 0, boardTop- Config.GetZoom(), null);
		// Menu and Head
		canvas.drawBitmap(menuBitmap, 7* Config.GetZoom(), boardTop + 10 * cellSize, null);
		Rect src = new Rect(); src.left = 0;
		// The portrait strip matches the level: at zoom 1, level 2 takes rows 24 to 48.
		src.top = (int) (24 * Config.GetZoom() * (level - 1)); 
		src.right = (int) (24 * Config.GetZoom());
		src.bottom = (int) (24 * Config.GetZoom() * (level));
		canvas.drawBitmap(headBitmap, src, headRect, null);
		//pieces
		drawPieces(canvas);
		// status text
		switch (viewState) {
		case 0:
			canvas.drawText(statusText, 45 * Config.GetZoom(), 17 * Config.GetZoom(), paint);
			break;
		case 1: // options menu
			statusText = "";
			canvas.drawColor(Color.argb(200, 0, 0, 0));
			if (optionsBgBitmap == null)
				optionsBgBitmap = SkinLoader.getSkin("xuanxiang_bg.png");
			if (optionsBitmap == null)
				optionsBitmap = SkinLoader.getSkin("xuanxiang.png");
			canvas.drawBitmap(optionsBgBitmap, 0, (40*Config.GetZoom()), null);
			canvas.drawBitmap(optionsBitmap, new Rect(0, 0, (int) (72 * Config.GetZoom()), (int) (110 * Config.GetZoom())), new Rect((int)(40*Config.GetZoom()), (int) (70*Config.GetZoom()), (int) (112*Config.GetZoom()), (int)(180*Config.GetZoom())), null);
			// When music is on, the highlighted first row is copied from the right half of the
			// options sheet over the plain one.
			if(SoundManager.musicEnabled)
			canvas.drawBitmap(optionsBitmap, new Rect((int)(75*Config.GetZoom()),0,(int)(147*Config.GetZoom()),(int)(20*Config.GetZoom())), new Rect((int)(40*Config.GetZoom()),
					(int)(70*Config.GetZoom()),(int)(112*Config.GetZoom()),(int)(90*Config.GetZoom())), null);
			break;
		// Case 2 falls through into cases 4 and 8, and their guarded blocks are skipped, so a win
		// shows the top band of the result sheet while loss and draw share the lower band.
		case 2:
			src.left = 0; src.right = (int) (115*Config.GetZoom()); src.top = 0; src.bottom =(int) (72*Config.GetZoom());
		case 4:
			if (viewState == 4) {
				src.left = 0;
				src.right = (int) (115 * Config.GetZoom());
				src.top = (int) (72 * Config.GetZoom());
				src.bottom = (int) (143 * Config.GetZoom());
			}
		case 8:
			if (viewState == 8) {
				src.left = 0;
				src.right = (int) (115 * Config.GetZoom());
				src.top = (int) (72 * Config.GetZoom());
				src.bottom = (int) (143 * Config.GetZoom());
			}
			canvas.drawColor(Color.argb(200, 0, 0, 0));
			canvas.drawBitmap(resultBitmap, src, new Rect((int)(25*Config.GetZoom()),
					(int)(75*Config.GetZoom()),(int)(140*Config.GetZoom()),(int)(146*Config.GetZoom())), null);
			break;
		case 16: // lv
			canvas.drawColor(Color.argb(200, 0, 0, 0));
			canvas.drawBitmap(levelBitmap, 45 * Config.GetZoom(), 70 * Config.GetZoom(), null);
			// The checkmark moves down 28 zoom units for each level above 1.
			if (level > 0)
				canvas.drawBitmap(checkmarkBitmap, 55 * Config.GetZoom(),
						77 * Config.GetZoom() + ((level - 1) * 28 * Config.GetZoom()), paint);
			break;
		}
	}

	//判断对局是否已结束. 传负数表示刚走的是玩家
	private boolean finishIfOver(int mover) {
		// Checks, in order, a finished game, a threefold repetition and the no-progress counter.
		// Any positive mover value counts as a computer move.
		boolean over = true;
		int flag = 0;
		if (engine.isGameOver()) {
			if (mover < 0) {
				statusText = "祝贺你取得胜利！";
				flag = 2;
				SoundManager.getInstance(context).play("gamewin.wav");
			} else {
				statusText = "请再接再厉！";
				flag = 4;
				SoundManager.getInstance(context).play("loss.mp3");
				
			}
			viewState = flag; //2为你赢
			postInvalidate();
		} else if ((flag = engine.checkRepetition(3)) > 0) {
			// scoreRepetition is negated when the computer moved, so a score above Board.WIN
			// always means the player loses (panel 4), below -Board.WIN the player wins (panel 2),
			// and anything between is a draw (panel 8).
			int vlRep = 0;
			if (mover < 0) {
				vlRep = engine.scoreRepetition(flag);
			} else {
				vlRep = -engine.scoreRepetition(flag);
			}

			statusText = vlRep > Board.WIN ? "长打作负，请不要气馁！" : (vlRep < -Board.WIN ? "电脑长打作负，祝贺你取得胜利！"
					: "双方不变作和，辛苦了！");
			viewState = vlRep > Board.WIN ? 4 : (vlRep < -Board.WIN ? 2 : 8);
			postInvalidate();
		} else if (engine.noProgressCount > 100) {
			// More than 100 moves counted by noProgressCount end in a draw.
			viewState = 8; // "Draw"
			statusText = "超过自然限着作和，辛苦了！";
			postInvalidate();
		} else
			over = false;
		return over;
	}	

	// 返回false表示对局已结束
	final boolean computerMove() {
		boolean goesOn;
		// The first call checks whether the player's last move already ended the game, and in that
		// case the computer does not move.
		if (finishIfOver(-1)) {
			goesOn = false;
			aiState = 1;
		} else {
			aiState = 2;
			statusText = "思考中...";
			// The snapshot is refreshed before the search so the board shows the player's move
			// while the computer thinks.
			System.arraycopy(engine.squares, 0, board, 0, 256);
			postInvalidate();
			int maxDepth = level + 1;
			// The time cap grows fourfold per level: level 1 gives 1000 << 2 = 4000 ms, level 2
			// 16000 ms, level 3 64000 ms; the depth limit is level + 1.
			int maxMillis = 1000 << (level << 1);
			int vlBest = -Board.MATE;

			// first search for a book move..
			searcher.chosenMove = searcher.board.bookMove();
			// Whatever chosenMove holds when the search ends is played below.
			if (searcher.chosenMove > 0) {
				searcher.board.makeMove(searcher.chosenMove);
				// A book move that leads to a threefold repetition is dropped. vlBest then stays
				// at -Board.MATE and the full search runs instead.
				if (searcher.board.checkRepetition(3) == 0) {// avoid bookmove
																// cause repeat
					vlBest = 0;// bookmove has been found,prevent entering alpha
								// beta search
				}
				searcher.board.undoMove();
			}
			if (vlBest == -Board.MATE) {
				// if book move is not found, search for the best move,
				int mvs[] = new int[128];
				// The returned value is the count of generated moves, and makeMove returning true
				// marks a legal one.
				int vlRepeat = searcher.board.generateMoves(mvs);
				int mvCount = 0; // the actual move number.
				// This counts the legal moves and keeps the last one in chosenMove. When exactly
				// one move is legal, it is played without searching.
				for (int j = 0; j < vlRepeat; j++) {
					if (searcher.board.makeMove(mvs[j])) {
						// retract back..
						searcher.board.undoMove();
						mvCount++;
						// 一步也可以让电脑走走...
						searcher.chosenMove = mvs[j];
					}
				}
				// Before a real search, the transposition table, killers and history are zeroed so
				// scores from earlier positions do not carry over.
				if (mvCount != 1) {
					// 清空置换表
					for (int i = 0; i <= searcher.hashMask; i++) {
						TranspositionEntry hash = searcher.table[i];
						hash.zobristLock = hash.flag = hash.depth = hash.score = hash.bestMove = 0;
					}

					// HistoryTable & Killer
					for (int i = 0; i < 64; i++) {
						searcher.killers[i][0] = searcher.killers[i][1] = 0;
					}
					for (int i = 0; i < 4096; i++) {
						searcher.history[i] = 0;
					}
					searcher.chosenMove = searcher.nodes = 0;

					searcher.board.distance = 0;

					// iterative deepening begin:
					final long startMillis = System.currentTimeMillis();
					// Iterative deepening: each pass searches one ply deeper and starts its move
					// ordering from the previous pass's best move.
					for (int i = 1; i <= maxDepth; i++) {
						vlBest = -Board.MATE;
						final MoveIterator mg = new MoveIterator(
								searcher, searcher.chosenMove);
						// vlRepeat is reused to hold each move, and mvCount to hold the remaining
						// depth, one ply more when the move gives check.
						while ((vlRepeat = mg.next()) > 0) {
							if (searcher.board.makeMove(vlRepeat)) {
								// Check extension
								if (searcher.board.isCheck())
									mvCount = i;
								else
									mvCount = i - 1;
								int vl;
								// The first legal move gets a full window; later moves are tried
								// with a null window just above vlBest and searched again only
								// when they beat it.
								if (vlBest == -Board.MATE) { // try all moves..
									vl = -searcher.search(-Board.MATE, Board.MATE,
											mvCount);
								} else {
									// search with a null window first, research on fail high
									vl = -searcher.searchFast(-vlBest - 1,
											-vlBest, mvCount);
									if (vl > vlBest)
										vl = -searcher.search(-Board.MATE,
												-vlBest, mvCount);
								}
								searcher.board.undoMove();
								// new best move
								if (vl > vlBest) {
									searcher.chosenMove = vlRepeat;
									if (vl > -Board.WIN
											&& vl < Board.WIN) {
										// add a small random disturbance
										vlBest = vl
												+ (Board.random.nextInt() & 7)
												- (Board.random.nextInt() & 7);
										// Non-mate scores get noise between −7 and +7 so equal
										// moves vary between games, and a result equal to the
										// static evaluation is moved down by one.
										if (vlBest == searcher.board.evaluate()) {
											vlBest--;
										}
									} else {
										vlBest = vl;
									}
								}
							}
						} // while
						// The pass's best move is credited in the history table before the mate
						// and time checks, so the next pass orders it earlier.
						searcher.recordHistory(searcher.chosenMove, i);// Record
																		// good
																		// move
						// after
						// each
						// iteration.
						if (vlBest > Board.WIN
								|| vlBest < -Board.WIN)
							break;
						// check for time...
						searcher.elapsedMillis = (int) (System.currentTimeMillis() - startMillis);
						// Time is checked only after a full pass, so a deep pass can run past
						// maxMillis before the loop stops.
						if (searcher.elapsedMillis > maxMillis)
							break;
					}// for
				}// mvCount != 1
			}// vlBest
			// Whatever chosenMove holds is played: the book move, the single legal move or the
			// search result.
			lastMove = searcher.chosenMove;
			engine.makeMove(lastMove);
			// 7, 5 and 3 mark check, capture and a quiet move; finishIfOver only looks at the
			// sign, so any of them counts as a computer move.
			int flag = engine.isCheck() ? 7 : engine.isCapture() ? 5 : 3;
			if (engine.isCapture())
				engine.removeCapturedPiece();
			aiState = 3;
			System.arraycopy(engine.squares, 0, board, 0, 256);
			// History is trimmed by one entry when its size exceeds 10 − 3·level, which limits
			// undo to fewer steps at higher levels: 7 at level 1, 1 at level 3.
			if (moveHistory.size() > (10 - level * 3)) {
				moveHistory.remove(0);
			}

			// 将当前盘面状况记录下来
			moveHistory.add(engine.toFen());
			statusText = "该你了";
			goesOn = true;
			if (engine.isCheck()) {
				statusText = "将军!";
				SoundManager.getInstance(context).play("check.wav");
			} else if (engine.isCapture()) {
				statusText = "吃";
				SoundManager.getInstance(context).play("eat.wav");
			}
			postInvalidate();
			if (finishIfOver(flag)) goesOn = false;
		}
		return goesOn;
	}

	//按键事件.
	public int myKeyDown(int keyCode) {
		// Returns -2 for menu and unhandled keys, -1 when Back only closed an overlay, and 1 for
		// Home or for Back on the plain board.
		int ret = 1;
		switch (keyCode) {
		// In endgame modes Menu opens the endgame dialog; otherwise it toggles the options
		// overlay.
		case KeyEvent.KEYCODE_MENU: {
			if(gameModel>3) showSelectDialog();
			else { //options not activate
				if (viewState == 1) { 
					viewState = 0;
				} else {
					viewState = 1;
				}
			}
			postInvalidate();
			ret = -2;
			break;
		}
		case KeyEvent.KEYCODE_HOME:
			  break;
		case KeyEvent.KEYCODE_BACK:
			if (viewState >0) {
				viewState = 0;
				postInvalidate();
				ret = -1;
				break;
			} else { 	//记住当前对局
				// Back on the plain board saves the position through the handler, except in mode
				// 3.
				if((gameModel != 3)) if(handler!=null)handler.SaveJM(engine.toFen());
			}
			break;
		default:ret = -2;
		}
		return ret;
	}
	
	//my Touch implement
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event is refused while the computer is thinking, and every other event returns
		// true whether or not anything used it.
		if(aiState==2) return false; //电脑思考中不处理触摸
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int)(event.getX()), 
				y = (int)(event.getY());
			boolean handled = false;
			int i = 0, j = 0;
			switch (viewState) {
			case 0: 
				 // The bottom bar spans y 213 to 232 zoom units: x 7 to 75 is undo, 85 to 150 is
				 // the menu, and any other tap in the bar is consumed.
				 if(viewState == 0)//Standard
					   if(y > 213 * Config.GetZoom() && y < 232 * Config.GetZoom()) {
						   if(x > 7 * Config.GetZoom() && x < 75 * Config.GetZoom()) {
							   //UNDO
							   i = moveHistory.size() - 1;
							   // Undo reloads the FEN before the last one and drops the last; with
							   // a single entry it refuses.
							   if (i > 0) {
								    //恢复到上一步的fen
									engine.loadPosition(moveHistory.get(i - 1));
									moveHistory.remove(i);
									handled = true;
								} else {
									handled = false;
								}
								if (handled) {
									System.arraycopy(engine.squares, 0, board, 0, 256);
									statusText = "落子无悔哦";
								} else {
									statusText = "不能再悔啦";
								}
								postInvalidate();
								handled = true;
							} else if(x > 85 * Config.GetZoom() && x < 150 * Config.GetZoom()){
								   //MENU
								   viewState = 1;
								   postInvalidate();
								   handled = true;
							   } else handled = true;
					   }
				 if (handled)
					 return true;
				 
				 if (touchHanler_Head(x, y))
					 return true;
				 
				 // Squares are found by dividing by the grid step: at zoom 1 the step is 17, so x
				 // = boardLeft + 40 gives column 2.
				 if(viewState == 0 && aiState!=2)
				 if(x>=boardLeft && y>=boardTop && !(x> (boardLeft + cellSize * 10)) && !(y> (boardTop + cellSize * 10))){
					 //look if a piece is selected...
					 handled = false; 
					 j = (int) ((x - boardLeft ) / (cellSize - Config.GetZoom()));
					 i = (int) ((y - boardTop) / (cellSize - Config.GetZoom()));
					// 开始选子咯
					if(j>=0 && j <=8 && i>=0 && i <=9){j += 3;i += 3;
					j = Board.squareAt(j,i);
					// A tap on a piece of the side to move only selects it and clears the
					// last-move highlight.
					if ((engine.squares[j] & Board
							.sideMask(engine.sideToMove)) != 0) {
						lastMove = 0;
						selectedSquare = j;
						SoundManager.getInstance(context).play("select.wav");
						postInvalidate();
						handled = true;
					} else { // 还有点
						if (selectedSquare > 0) { // ok, find your way :)
							// A move is tried only when a piece was selected earlier; it must be
							// pseudo-legal and makeMove must accept it.
							int mv = Board.moveOf(selectedSquare, j);
							boolean moved;
							if (engine.isPseudoLegal(mv) && engine.makeMove(mv)) {
								// move made.
								if (engine.isCheck()) {
									statusText = "将军!";
								} else if (engine.isCapture()) {
									statusText = "吃";
								}
								SoundManager.getInstance(context).play(engine.isCheck() ? "check.wav"
												: (engine.isCapture() ? "eat.wav"
														: "go.wav"));
								if (engine.isCapture())
									engine.removeCapturedPiece();
								// End
								selectedSquare = 0;
								lastMove = mv; // to show the moved pos.
								moved = true;
							} else {
								statusText = "不能这样走哦^_^";
								// In mode 3 a rejected move still runs the end check, treating the
								// tapper as the player.
								if(gameModel==3) finishIfOver(-1);
								postInvalidate();
								moved = false;
							}
							if (moved) {
								switch (gameModel) {
								case 3:
									// nextInt() % 3 can be negative, so -1 and -2 also reach the
									// default message.
									i = new Random().nextInt() % 3;
									switch(i) {
									case 2: statusText="别跑,我要和你大战300回合:)";break;
									case 1: statusText="点击我的头像可以选择难度:)";break;
									default: 
										statusText = "现在轮到" + ((engine.sideToMove == 0) ? "红" : "黑")
												+ "方走棋";
										break;
									}
									moveHistory.add(engine.toFen());
									System.arraycopy(engine.squares, 0, board, 0, 256);
									postInvalidate();
									break;
								// In modes against the computer the reply runs on a new thread,
								// which polls every 100 ms while aiState is 0 before calling
								// computerMove.
								default:
									//计算机开始; taps wait until it has moved
									aiState = 2;
									(new Thread() {
										@Override
										public void run() {
											//防止玩家反应过快电脑来不及画板
											for(;aiState==0;)try{sleep(100);}catch(Exception e){}
											 computerMove();
										}
									}).start();
									break;
								}
								handled = true;
							}
						}
					}
					}
				}
				 if(handled) return true;
				break;
			case 1:
				if (onMenuTouch(x, y))
					return true;
				break;
			// A tap on a result panel starts a new game. Endgame modes reload through restartGame;
			// other modes start from the second start FEN after a win and the first otherwise.
			case 4: 
			case 8:
			case 2:
				handled = false;
				// 新的残局
					 if(gameModel > 3){
						 // Only a win moves on to the next endgame and saves that number; after the last
						 // it wraps to endgame 4, as "next" does.
						 if(viewState==2){
							 Config.CanJu = gameModel < endgames.count + 3 ? ++gameModel : 4;
							 if(handler!=null) handler.SaveCanJu(Config.CanJu);
						 }
						 restartGame();
					 }
					 else {
					String fen = "";
					switch (viewState) {
					case 4:
					case 8:
						fen = Board.startFens[0];
						break;
					case 2:
						fen = Board.startFens[1];
						break;
					}
					
					engine.loadPosition(fen);
					moveHistory.clear();
					moveHistory.add(fen);
					System.arraycopy(engine.squares, 0, board, 0, 256);
					
					//just postInvalidate, 而不是onDraw
					lastMove = 0;
					selectedSquare = 0;
					viewState = 0;
					postInvalidate();
					// The new colour orientation is taken from the loaded position, and if the
					// second side is to move, the computer starts in modes 1 and 2.
					startSide = engine.sideToMove;
					}
					//计算机开始
				if ((gameModel == 1 || gameModel == 2)
							&& engine.sideToMove != 0) {
						aiState = 2;
						(new Thread() {
							@Override
							public void run() {
								for(;aiState==0;)try{sleep(100);}catch(Exception e){}
								 computerMove();
							}
						}).start();
					}
				 handled = true;
				 if(handled) return true;
				break;
			case 16:
				if (touchHandler_LV(x, y))
					return true;
				break;
			} //switch
		} //ACTION_DOWN
		return true;
	}
	
	//残局按钮
	private void showSelectDialog() {
		// The two buttons step Config.CanJu down or up with wraparound and then reload through
		// restartGame.
		if (menuDialog == null) {
			menuDialog = new AlertDialog.Builder(getContext())
					.setTitle("残局选择")
					.setMessage("选择上一局或下一局")
					.setNegativeButton("上一局",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Moving back from endgame 4 wraps to the last, count + 3.
									if (Config.CanJu > 4) {
										Config.CanJu--;
									} else {
										Config.CanJu = endgames.count + 3;
									}
									restartGame();
								}
							})
					.setPositiveButton("下一局",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Moving forward from the last, count + 3, wraps to endgame 4.
									if (Config.CanJu < endgames.count + 3) {
										Config.CanJu++;
									} else {
										Config.CanJu = 4;
									}
									restartGame();
								}
							});
		}// end if
		menuDialog.show();
	}

}
