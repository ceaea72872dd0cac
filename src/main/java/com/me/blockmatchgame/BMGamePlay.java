/*
 * Runs one round of the block game as a libGDX screen: show loads assets, builds the scene2d
 * widgets and the input chain, and seeds the grid, then each render frame calls update and draws
 * the board, the colour queue, any end, quit or tutorial panel, the stage and a full-screen fade.
 * A fling only records a direction, and update applies it once per frame, either through
 * changeBlock in free play or through updateTraining's scripted steps. Each move paints the
 * entered cell with the head of blocks_next and flags same-coloured groups in blocks_bit, which
 * the next update clears into score. Warned random blocks appear as s_move_count passes
 * next_radom_block. When the steered block has no usable neighbour, the end sequence animates,
 * reports score plus moves as the total and keeps the best total in Preferences.
 */
package com.me.blockmatchgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton.ImageTextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Gameplay screen on a 7 by 10 grid. The player steers one block and each fling moves it to an
 * empty neighbour, painting that cell with the next queued colour. current_state takes these
 * values: UI_INTRO after show, UI_PLAY once the fade-in ends, UI_END when no move is left, and
 * UI_CONFIRM while the quit dialog is open.
 */
public class BMGamePlay implements Screen,GestureListener,Define,Texts {
	/**
	 * Owning game; used to switch screens and to reach actionresolver for achievements,
	 * leaderboards and sharing.
	 */
	BlockMatchGame cGame;
	/**
	 * Like the other static rendering and input objects here, shared by every BMGamePlay instance;
	 * show replaces them and hide disposes them, so they are usable only between those calls.
	 */
	static ShapeRenderer shaperender;
	static OrthographicCamera cam;
	
	//images used on this screen.
	static TextureAtlas atlas_else;
	
	static SpriteBatch batch;
	static BitmapFont font_normal, font_small;
	static Stage stage;
	static InputMultiplexer multiplexer;
	
	private ImageButton ib_back;
	private MyImageTextButton ibt_yes,ibt_no,ibt_return,ibt_repley, ibt_share, ibt_rank;
	private ImageTextButtonStyle itbs;
	private Label.LabelStyle ls;
	private Label detail;
	private Image image_sound;
	private Label training_des;
	
	/**
	 * Once true, show skips initTraining; tap sets it when the tutorial ends, and being static it
	 * holds across rounds.
	 */
	public static boolean dont_need_training=false;
	/**
	 * Read and cleared in tap when the tutorial ends, to unlock one more achievement.
	 */
	public static boolean from_tutorial=false;
	/**
	 * is_training routes moves to updateTraining instead of changeBlock; need_replay picks the
	 * screen the fade-out leads to.
	 */
	private boolean is_training,need_replay;
	/**
	 * end_stage and end_count drive the game-over sequence in updateEND; confirm_stage and
	 * confirm_offset_y drive the sliding quit dialog in updateConfirm.
	 */
	private int end_stage,end_count,confirm_stage,confirm_offset_y;
	/**
	 * change_state is 1 while fading in from black, 2 while fading out to black and 0 when idle;
	 * is_changeUI is true while either runs, and UI_change_alpha is the overlay's opacity.
	 */
	private static int change_state;
	private static boolean is_changeUI=false;
	private static float UI_change_alpha;
	
	/**
	 * Fixed tutorial colours: indices 0 to 3 fill the queue in initTraining, and indices 4 to 6
	 * feed the last slot on the first three scripted moves.
	 */
	public int color_arr[]= {1, 4, 4, 4, 4, 3, 4};
	/**
	 * Indexed [line][row]: line is the column, 0 to 6 from the left, and row runs 0 to 9 from the
	 * top, since initBlocks places row i at y = 700 - i*BLOCK_HEIGHT.
	 */
	public Block blocks[][] = new Block[BLOCK_LINE][BLOCK_ROW];
	/**
	 * Colour queue: slot 0 is the colour the next move paints, slots 1 and 2 are shown smaller,
	 * and slot 3 is never drawn but shifts forward.
	 */
	public Block blocks_next[] = new Block[4];
	/**
	 * Four panels the end sequence slides around the last block; created in startEndUI.
	 */
	public MovingRect rects[] = new MovingRect[4];
	/**
	 * Cells marked for clearing by checkCanClean and consumed by fadeBlocks on the next update; a
	 * cell marked twice still counts once.
	 */
	private boolean blocks_bit[][] = new boolean[BLOCK_LINE][BLOCK_ROW];
	/**
	 * True while randomly placed blocks are still warnings; the next successful move reveals them,
	 * and no new batch is counted while it holds.
	 */
	private boolean add_random_block=false;
	
	/**
	 * Grid position of the steered block, in the same [line][row] order as blocks.
	 */
	static int s_cur_block_row,s_cur_block_line;
	/**
	 * Successful moves this round; added to score to form the total.
	 */
	private int s_move_count=0;
	/**
	 * Coloured cells on the grid: starts at 1 for the first block, rises with each move and random
	 * block, and falls with each clear. Steel cells are not counted.
	 */
	private int s_color_blocks=0;
	/**
	 * Move count at which countRandomBlock next places blocks; each batch pushes it 15 to 23 moves
	 * further.
	 */
	private int next_radom_block=START_RANDOM;
	/**
	 * Horizontal offset of the game-over box, 400 when it starts and slid to 0 in updateEND.
	 */
	private int back_groud_offset_x;
	/**
	 * One point per cleared cell; the move count is added only for the end total.
	 */
	private int score;
	private int high_score=0;
	/**
	 * Direction of the last accepted fling, reset to DIREC_NONE once a frame's update has used it.
	 */
	private int s_fling_direc;
	/**
	 * Selects the steel-cell layout, the steel high-score key and the steel leaderboard.
	 */
	public static boolean steel_mode=false;
	
	Preferences pre;
	/**
	 * True means muted; loaded from PRE_SOUND in show.
	 */
	private boolean dont_play_sound = true;
	static Sound snd_flip,snd_press;
	
	/**
	 * Stages of the end sequence and the quit dialog. drawEnd compares them with >= and >, so
	 * their values must keep this order; no stage uses 2.
	 */
	private final static int STAGE_NONE = 0;
	private final static int STAGE_SHOWRECT = 1;
	private final static int STAGE_SHOWRECT_2 = 3;
	private final static int STAGE_INTRO = 4;
	private final static int STAGE_SHOW_SCORE = 5;
	private final static int STAGE_SHOW_HIGH_SCORE = 6;
	private final static int STAGE_SHOW_BUTTONS = 7;
	private final static int STAGE_SHOW_ALL=8;
	
	/**
	 * Tutorial steps in order: a tap leaves HELLO and FINISH, and each step between them needs one
	 * fling in its named direction.
	 */
	private final static int TRAINING_STEP_HELLO=0;
	private final static int TRAINING_STEP_MOVE_UP=1;
	private final static int TRAINING_STEP_MOVE_LEFT_1=2;
	private final static int TRAINING_STEP_MOVE_LEFT_2=3;
	private final static int TRAINING_STEP_MOVE_LEFT_3=4;
	private final static int TRAINING_STEP_MOVE_DOWN=5;
	private final static int TRAINING_STEP_MOVE_RIGHT=6;
	private final static int TRAINING_STEP_MOVE_UP_1=7;
	private final static int TRAINING_STEP_FINISH=8;
	
	private int training_step;
	/**
	 * Static, so every instance reads the same value.
	 */
	static int current_state=0;	
	
	/**
	 * Stores the game only; all assets and widgets are built in show, each time the screen is
	 * shown.
	 */
	public BMGamePlay(BlockMatchGame getGame){
		//set reference to game
		cGame = getGame;
	}
	

	@Override
	public void render (float delta) {
		// clear screen
		Gdx.gl.glClearColor(00f, 00f, 00f, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// State advances before anything is drawn, so a move made this frame shows in the same
		// frame.
		update();

		// Draw order sets layering: board, text and blocks first, then the end, quit or tutorial
		// panels, then stage widgets on top, and the fade overlay last so it covers everything.
		drawBackGround();

		cam.update();
        batch.setProjectionMatrix(cam.combined);
        
		// draw the score
        batch.begin();
        PaintText_Anchor(batch,font_normal, "Score:" + score, 190, 810, ANCHOR_LEFT);
        batch.end();
        
        drawBlocks();
        drawNextBlocks();
        
        if(current_state==UI_END){
        	drawEnd();
        }
        if(current_state==UI_CONFIRM){
        	drawConfirm();
        }
        
        if(is_training){
        	drawTrainig();
        }
        
        stage.act();
        stage.draw();
        
        drawChangeUI();
        
	}
	
	/**
	 * Backing panel for the tutorial text, which the stage draws over it at (50, 120).
	 */
	private void drawTrainig(){
		Gdx.gl.glEnable(GL10.GL_BLEND);
		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		cam.update();
		shaperender.setProjectionMatrix(cam.combined);
		Color color=new Color(0.863f,0.835f,0.867f,0.97f);
		shaperender.begin(ShapeType.Filled);
		shaperender.setColor(color);
		shaperender.rect(40, 100, 400, 80);
		shaperender.end();
		Gdx.gl.glDisable(GL10.GL_BLEND);
	}
	
	/**
	 * Quit dialog panel and question; confirm_offset_y lifts both while updateConfirm slides them
	 * down to rest.
	 */
	private void drawConfirm(){
		Gdx.gl.glEnable(GL10.GL_BLEND);
		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		cam.update();
		shaperender.setProjectionMatrix(cam.combined);
		Color color=new Color(0.863f,0.835f,0.867f,0.97f);
		shaperender.begin(ShapeType.Filled);
		shaperender.setColor(color);
		shaperender.rect(60, 400+confirm_offset_y, 360, 200);
		shaperender.end();
		Gdx.gl.glDisable(GL10.GL_BLEND);
		batch.begin();
		Color color1=new Color(0.195f,0.195f,0.195f,1f);
		font_normal.setColor(color1);
		PaintText_Anchor(batch,font_normal, text_asking, 240, 580+confirm_offset_y, ANCHOR_MIDDLE);
		font_normal.setColor(Color.WHITE);
		batch.end();
	}
	
	private void drawEnd(){
		// The first two panels draw from STAGE_SHOWRECT and all four from STAGE_SHOWRECT_2.
		if(end_stage>=STAGE_SHOWRECT_2){
			rects[0].draw(shaperender, cam);
			rects[1].draw(shaperender, cam);
			rects[2].draw(shaperender, cam);
			rects[3].draw(shaperender, cam);
		}else if(end_stage>=STAGE_SHOWRECT){
			rects[0].draw(shaperender, cam);
			rects[1].draw(shaperender, cam);
		}
		// The game-over box slides in from the right as back_groud_offset_x falls from 400 to 0.
		if(end_stage>=STAGE_INTRO){
			Gdx.gl.glEnable(GL10.GL_BLEND);
			Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
			cam.update();
			shaperender.setProjectionMatrix(cam.combined);
			Color color=new Color(0.863f,0.835f,0.867f,0.97f);
			shaperender.begin(ShapeType.Filled);
			shaperender.setColor(color);
			shaperender.rect(40+back_groud_offset_x, 430, 400, 280);
			shaperender.end();
			Gdx.gl.glDisable(GL10.GL_BLEND);
			batch.begin();
			Color color1=new Color(0.195f,0.195f,0.195f,1f);
			font_normal.setColor(color1);
			PaintText_Anchor(batch,font_normal, text_game_over, 240+back_groud_offset_x, 680, ANCHOR_MIDDLE);
			// After STAGE_SHOW_HIGH_SCORE, the record is checked every frame. The preference is
			// written only when the total is larger than high_score, which then matches it, so it
			// is written once.
			if(end_stage>STAGE_SHOW_HIGH_SCORE){
				int total=score+s_move_count;
				if(total>high_score){
					high_score=total;
					if(steel_mode){
						pre.putInteger(PRE_HIGH_STEEL, high_score);
					}else{
						pre.putInteger(PRE_HIGH, high_score);
					}
					pre.flush();
				}
				PaintText_Anchor(batch,font_normal, "Total Score: " + score + " + " + s_move_count + " = " + total, 90, 620, ANCHOR_LEFT);
				PaintText_Anchor(batch,font_normal, "High Score: " + high_score, 90, 580, ANCHOR_LEFT);
			}else if(end_stage>STAGE_SHOW_SCORE){
				int total=score+s_move_count;
				PaintText_Anchor(batch,font_normal, "Total Score: " + score + " + " + s_move_count + " = " + total, 90, 620, ANCHOR_LEFT);
			}
			font_normal.setColor(Color.WHITE);
			batch.end();
		}
	}
	
	/**
	 * Steps the full-screen fade by 0.05 per frame. Fading in from alpha 1 takes about twenty
	 * frames and then sets current_state to UI_PLAY, which is when flings start to count. Fading
	 * out from 0 ends by switching to the menu or, when need_replay is set, to BMGamePlay.
	 */
	private void drawChangeUI(){
		if (is_changeUI) {
			if (change_state == 1) {
				if (UI_change_alpha < 0) {
					UI_change_alpha = 0;
					change_state = 0;
					is_changeUI = false;
					current_state=UI_PLAY;
				}
				Gdx.gl.glEnable(GL10.GL_BLEND);
				Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
				cam.update();
				shaperender.setProjectionMatrix(cam.combined);
				Color color=new Color(0,0,0,UI_change_alpha);
				shaperender.begin(ShapeType.Filled);
				shaperender.setColor(color);
				shaperender.rect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				shaperender.end();
				Gdx.gl.glDisable(GL10.GL_BLEND);
				UI_change_alpha-=0.05;
			}else if (change_state == 2) {
				if (UI_change_alpha > 1) {
					UI_change_alpha = 1;
					change_state = 0;
					is_changeUI = false;
					if(!need_replay){
						cGame.setScreen(cGame.BMGameMenu);						
					}else{
						cGame.setScreen(cGame.BMGamePlay);
					}
				}
				Gdx.gl.glEnable(GL10.GL_BLEND);
				Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
				cam.update();
				shaperender.setProjectionMatrix(cam.combined);
				Color color=new Color(0,0,0,UI_change_alpha);
				shaperender.begin(ShapeType.Filled);
				shaperender.setColor(color);
				shaperender.rect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				shaperender.end();
				Gdx.gl.glDisable(GL10.GL_BLEND);
				UI_change_alpha+=0.05;
			}
		}
	}
	

	@Override
	public void resize (int width, int height) {
	}

	@Override
	public void show () {
		// Everything built here is disposed in hide, so each showing starts from fresh objects and
		// a reset round.
		batch = new SpriteBatch();
		stage = new Stage();
		stage.dispose();
		stage = new Stage(SCREEN_WIDTH,SCREEN_HEIGHT,true);
		shaperender = new ShapeRenderer();
		
		cam = new OrthographicCamera(SCREEN_WIDTH,SCREEN_HEIGHT);
		
		cam.position.set(SCREEN_WIDTH/2f,SCREEN_HEIGHT/2f,0f);
		stage.setCamera(cam);
		
		atlas_else = new TextureAtlas("data/else.pack");		
		
		pre=Gdx.app.getPreferences(PRE_NAME);
		
		snd_flip=Gdx.audio.newSound(Gdx.files.internal("data/flip.mp3"));
		snd_press=Gdx.audio.newSound(Gdx.files.internal("data/press.mp3"));
		
		font_normal = new BitmapFont(Gdx.files.internal("data/textfile.fnt"), Gdx.files.internal("data/textfile.png"), false);
		font_normal.setColor(Color.WHITE);
		font_normal.setScale(1F);
		font_normal.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		font_small= new BitmapFont(Gdx.files.internal("data/textsmall.fnt"), Gdx.files.internal("data/textsmall.png"), false);
		font_small.setColor(Color.WHITE);
		font_small.setScale(1F);
		font_small.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		ls=new LabelStyle(font_small,new Color(0.195f,0.195f,0.195f,1));
		
		detail=new Label(text_detail,ls);
		detail.setVisible(false);
		detail.setPosition(85, 500f);
		detail.setAlignment(Align.left);
		detail.setWrap(true);
		stage.addActor(detail);
		
		// Preferences.getBoolean gives false for a missing key, so sound is on until the player
		// mutes it.
		dont_play_sound=pre.getBoolean(PRE_SOUND);
		if(dont_play_sound){
			image_sound=new Image(new TextureRegionDrawable(atlas_else.findRegion("soundoff")));
		}else{
			image_sound=new Image(new TextureRegionDrawable(atlas_else.findRegion("soundon")));
		}
		// Toggles mute and saves it at once; the press sound plays only when sound has just been
		// turned on.
		image_sound.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				dont_play_sound=!dont_play_sound;
				if(dont_play_sound){
					image_sound.setDrawable(new TextureRegionDrawable(atlas_else.findRegion("soundoff")));					
				}else{
					image_sound.setDrawable(new TextureRegionDrawable(atlas_else.findRegion("soundon")));		
				}
				pre.putBoolean(PRE_SOUND, dont_play_sound);
				pre.flush();
				if(!dont_play_sound){
					snd_press.play(0.5f);
				}
				super.clicked(event, x, y);
			}
			
		});
		image_sound.setPosition(85, 780);
		image_sound.setVisible(true);
		stage.addActor(image_sound);
		

		ib_back=new ImageButton(new TextureRegionDrawable(atlas_else.findRegion("backidle")),new TextureRegionDrawable(atlas_else.findRegion("backpress")));
		// Opens the quit dialog only from UI_PLAY; the 500 offset places it above its rest
		// position for updateConfirm to slide down.
		ib_back.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(current_state==UI_PLAY){
					current_state=UI_CONFIRM;
					confirm_stage=STAGE_INTRO;
					confirm_offset_y=500;
					detail.setVisible(true);
					ibt_yes.setVisible(true);
					ibt_no.setVisible(true);
					if(!dont_play_sound){
						snd_press.play(0.5f);
					}
				}
				super.clicked(event, x, y);
			}
			
		});
		ib_back.setPosition(20, 780);
		stage.addActor(ib_back);
		ib_back.setVisible(true);
		
		itbs=new ImageTextButtonStyle(new TextureRegionDrawable(atlas_else.findRegion("sbidle")),
				new TextureRegionDrawable(atlas_else.findRegion("sbpress")),new TextureRegionDrawable(atlas_else.findRegion("sbidle")),font_normal);
		ibt_yes=new MyImageTextButton(text_yes,itbs);
		// Yes acts only after the dialog has finished sliding in; it starts the fade-out with
		// need_replay false, so the menu is shown next.
		ibt_yes.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(confirm_stage==STAGE_SHOW_ALL){
					change_state=2;
					UI_change_alpha=0;
					is_changeUI=true;
					need_replay=false;
					if(!dont_play_sound){
						snd_press.play(0.5f);
					}
				}
				super.clicked(event, x, y);
			}
			
		});
		ibt_yes.setPosition(100, 420);
		stage.addActor(ibt_yes);
		
		ibt_no= new MyImageTextButton(text_no,itbs);
		// No hides the dialog and returns to play; like yes, it waits for STAGE_SHOW_ALL.
		ibt_no.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(confirm_stage==STAGE_SHOW_ALL){
					ibt_yes.setVisible(false);
					ibt_no.setVisible(false);
					detail.setVisible(false);
					confirm_stage=STAGE_NONE;
					current_state=UI_PLAY;
					if(!dont_play_sound){
						snd_press.play(0.5f);
					}
				}
				super.clicked(event, x, y);
			}
			
		});
		ibt_no.setPosition(300, 420);
		stage.addActor(ibt_no);
		
		ibt_yes.setVisible(false);
		ibt_no.setVisible(false);
		
		ibt_return= new MyImageTextButton(text_end_return,itbs);
		// Return and replay start the same fade-out and differ only in need_replay.
		ibt_return.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(current_state==UI_END){
					change_state=2;
					UI_change_alpha=0;
					is_changeUI=true;
					need_replay=false;
					if(!dont_play_sound){
						snd_press.play(0.5f);
					}
				}
				super.clicked(event, x, y);
			}
			
		});
		ibt_return.setPosition(60, 445);
		stage.addActor(ibt_return);
		
		ibt_repley= new MyImageTextButton(text_end_repley,itbs);
		ibt_repley.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(current_state==UI_END){
					change_state=2;
					UI_change_alpha=0;
					is_changeUI=true;
					need_replay=true;
					if(!dont_play_sound){
						snd_press.play(0.5f);
					}
				}
				super.clicked(event, x, y);
			}
			
		});
		ibt_repley.setPosition(153, 445);
		stage.addActor(ibt_repley);
		
		ibt_rank= new MyImageTextButton(text_end_rank,itbs);
		// Opens the leaderboard that matches steel_mode.
		ibt_rank.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(current_state==UI_END){
					if(!dont_play_sound){
						snd_press.play(0.5f);
					}
					if(steel_mode){
						cGame.actionresolver.getLeaderboard_steelGPGS();
					}else{
						cGame.actionresolver.getLeaderboardGPGS();						
					}
				}
				super.clicked(event, x, y);
			}
		
		});
		ibt_rank.setPosition(246, 445);
		stage.addActor(ibt_rank);
	
		ibt_share= new MyImageTextButton(text_end_share,itbs);
		// Shares the same total drawEnd shows, score plus moves.
		ibt_share.addListener(new ClickListener(){
	
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(current_state==UI_END){
					if(!dont_play_sound){
						snd_press.play(0.5f);
					}
					cGame.actionresolver.share(score+s_move_count);
					cGame.actionresolver.unlockShare();
				}
				super.clicked(event, x, y);
			}
			
		});
		ibt_share.setPosition(340, 445);
		stage.addActor(ibt_share);
		
		ibt_return.setVisible(false);ibt_repley.setVisible(false);ibt_share.setVisible(false);ibt_rank.setVisible(false);
		
		// Handles the device Back key like ib_back, except that it plays no sound and still works
		// while the tutorial hides ib_back. It always returns false.
		InputProcessor ip_key=new InputProcessor(){

			@Override
			public boolean keyDown(int keycode) {
				if(keycode==Keys.BACK){
					if(current_state==UI_PLAY){
						current_state=UI_CONFIRM;
						confirm_stage=STAGE_INTRO;
						confirm_offset_y=500;
						detail.setVisible(true);
						ibt_yes.setVisible(true);
						ibt_no.setVisible(true);
					}
					System.out.println("press back");
				}
				return false;
			}

			@Override
			public boolean keyUp(int keycode) {
				return false;
			}

			@Override
			public boolean keyTyped(char character) {
				return false;
			}

			@Override
			public boolean touchDown(int screenX, int screenY, int pointer,
					int button) {
				return false;
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer,
					int button) {
				return false;
			}

			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				return false;
			}

			@Override
			public boolean mouseMoved(int screenX, int screenY) {
				return false;
			}

			@Override
			public boolean scrolled(int amount) {
				return false;
			}
			
		};
		
        // InputMultiplexer passes each event down this list and stops at the first processor that
        // returns true, so a stage widget hit by a touch takes it before the gesture detector.
        multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(stage);
        multiplexer.addProcessor(new GestureDetector(this));
        multiplexer.addProcessor(ip_key);
        Gdx.input.setInputProcessor(multiplexer);
        
        // Keeps the Back key from leaving the app, so keyDown can handle it.
        Gdx.input.setCatchBackKey(true);
        
        s_fling_direc=DIREC_NONE;
        s_move_count=0;
        next_radom_block=START_RANDOM;
		current_state=UI_INTRO;	
		score=0;
		// getInteger returns 0 for a missing key, so the first record to beat is 0.
		if(steel_mode){
			high_score=pre.getInteger(PRE_HIGH_STEEL);			
		}else{
			high_score=pre.getInteger(PRE_HIGH);
		}
		
		// Drops clear flags left from the previous round before the grid is rebuilt.
		for(int j=0;j<BLOCK_ROW;j++){
        	for(int i=0;i<BLOCK_LINE;i++){ 		
        		blocks_bit[i][j]=false; 		
        	}
        }
		
		// Random starting queue. initTraining replaces it with fixed colours at a 38-pixel
		// spacing, which also drops the 2-pixel nudge of slot 1 below.
		for(int i=0;i<blocks_next.length;i++){
        	blocks_next[i]=new Block(i*41+340,780,shaperender,cam,batch,atlas_else.findRegion("warning"),MathUtils.random(0, 4));        	    		
        }
    	blocks_next[1].posX+=2;

		
		if(!dont_need_training){
			initTraining();
		}
		initBlocks();
		
		// Start fully black and fade in; current_state turns to UI_PLAY only when the fade ends.
		UI_change_alpha=1;
		is_changeUI=true;
		change_state=1;
	}
	
	/**
	 * Starts the tutorial: shows the hello text, hides the back button and fills the queue from
	 * color_arr. The text advances on tap and on each scripted fling in updateTraining.
	 */
	private void initTraining(){
		training_step=0;
		is_training=true;
		training_des=new Label(text_training_hello,ls);
		training_des.setVisible(true);
		training_des.setPosition(50, 120);
		training_des.setAlignment(Align.left);
		training_des.setWrap(true);
		stage.addActor(training_des);
		
		ib_back.setVisible(false);
		
		for(int i=0;i<blocks_next.length;i++){
        	blocks_next[i]=new Block(i*38+340,780,shaperender,cam,batch,atlas_else.findRegion("warning"),color_arr[i]);        	    		
        }
	}
	
	/**
	 * Per-frame logic. Flags set by the previous frame's move are cleared and scored first, then
	 * every cell and queue slot animates, then the end test, the move and the end or dialog steps
	 * run.
	 */
	private void update() {
		fadeBlocks();
		for(int i=0;i<BLOCK_ROW;i++){
			for(int j=0;j<BLOCK_LINE;j++){
				blocks[j][i].update();
			}
		}
		
		for(int i=0;i<blocks_next.length;i++){
			blocks_next[i].update();
        }
		// The round ends when no neighbour of the steered block passes checkPossibleMove.
		// high_score still holds the loaded record here, because drawEnd raises it only later, so
		// a score is submitted only for a new best.
		if(current_state==UI_PLAY&&checkPossibleMove()==false){
			blocks[s_cur_block_line][s_cur_block_row].setLastOn();
			current_state=UI_END;
			ib_back.setVisible(false);
			image_sound.setVisible(false);
			startEndUI();			
			int total=score+s_move_count;
			cGame.actionresolver.unlockTop(total);
			if(steel_mode&&total>=200){
				cGame.actionresolver.unlockNiceJob();
			}
			// Example: a round of 7 or fewer moves unlocks this one, and a steel round needs a
			// total of 200 or more for the one above.
			if (s_move_count<=7){
				cGame.actionresolver.unlockEH();
			}
			cGame.actionresolver.achievementPlayTime();
			cGame.actionresolver.checkAchievementGPGS(total);
			
			if(total>high_score){
				if(steel_mode){
					cGame.actionresolver.submitScoreGPGS(true,total);						
				}else{
					cGame.actionresolver.submitScoreGPGS(false,total);						
				}
			}
		}
		// updateTraining also runs in UI_INTRO, UI_END and UI_CONFIRM. There it mainly clears
		// s_fling_direc, so no fling is kept for later.
		if(current_state==UI_PLAY&&is_training==false){
			changeBlock();				
		}else{
			updateTraining();
		}
		if(current_state==UI_END){
			updateEND();			
		}	
		if(current_state==UI_CONFIRM){
			updateConfirm();			
		}
	}
	
	/**
	 * Scripted tutorial moves. Unlike changeBlock, there is no bounds or emptiness check, because
	 * the path from (3,4) is fixed: up, left three times, down, right, up. That keeps line within
	 * 0 to 3 and row within 3 to 4. No random blocks are placed during it.
	 */
	private void updateTraining(){
		switch(training_step){
		case TRAINING_STEP_HELLO:
			break;		
		case TRAINING_STEP_MOVE_UP:
			if(s_fling_direc==DIREC_UP){
				blocks[s_cur_block_line][s_cur_block_row].setMainOff();
				s_cur_block_row--;
				blocks[s_cur_block_line][s_cur_block_row].setColor(blocks_next[0].block_color);
				blocks[s_cur_block_line][s_cur_block_row].comeOut(s_fling_direc);
				s_move_count++;
				s_color_blocks++;
				checkCanClean();
				blocks[s_cur_block_line][s_cur_block_row].setMainOn();			
				for(int i=0;i<blocks_next.length-1;i++){
					blocks_next[i].setColor(blocks_next[i+1].block_color);
		        }
				// The first three moves shift the queue by hand and fill slot 3 from color_arr:
				// step 1 takes color_arr[4], step 2 color_arr[5] and step 3 color_arr[6]. Later
				// steps use changeNextColor's random colour.
				blocks_next[3].setColor(color_arr[training_step+3]);
				training_step++;
				training_des.setText(text_training_left1);
				if(!dont_play_sound){
					snd_flip.play(0.5f);
				}
			}
			break;
		case TRAINING_STEP_MOVE_LEFT_1:
			if(s_fling_direc==DIREC_LEFT){
				blocks[s_cur_block_line][s_cur_block_row].setMainOff();
				s_cur_block_line--;
				blocks[s_cur_block_line][s_cur_block_row].setColor(blocks_next[0].block_color);
				blocks[s_cur_block_line][s_cur_block_row].comeOut(s_fling_direc);
				s_move_count++;
				s_color_blocks++;
				checkCanClean();
				blocks[s_cur_block_line][s_cur_block_row].setMainOn();			
				for(int i=0;i<blocks_next.length-1;i++){
					blocks_next[i].setColor(blocks_next[i+1].block_color);
		        }
				blocks_next[3].setColor(color_arr[training_step+3]);
				training_step++;
				training_des.setText(text_training_left2);
				if(!dont_play_sound){
					snd_flip.play(0.5f);
				}
			}
			break;
		case TRAINING_STEP_MOVE_LEFT_2:
			if(s_fling_direc==DIREC_LEFT){
				blocks[s_cur_block_line][s_cur_block_row].setMainOff();
				s_cur_block_line--;
				blocks[s_cur_block_line][s_cur_block_row].setColor(blocks_next[0].block_color);
				blocks[s_cur_block_line][s_cur_block_row].comeOut(s_fling_direc);
				s_move_count++;
				s_color_blocks++;
				checkCanClean();
				blocks[s_cur_block_line][s_cur_block_row].setMainOn();			
				for(int i=0;i<blocks_next.length-1;i++){
					blocks_next[i].setColor(blocks_next[i+1].block_color);
		        }
				blocks_next[3].setColor(color_arr[training_step+3]);
				training_step++;
				training_des.setText(text_training_left3);
				if(!dont_play_sound){
					snd_flip.play(0.5f);
				}
			}
			break;
		case TRAINING_STEP_MOVE_LEFT_3:
			if(s_fling_direc==DIREC_LEFT){
				blocks[s_cur_block_line][s_cur_block_row].setMainOff();
				s_cur_block_line--;
				blocks[s_cur_block_line][s_cur_block_row].setColor(blocks_next[0].block_color);
				blocks[s_cur_block_line][s_cur_block_row].comeOut(s_fling_direc);
				s_move_count++;
				s_color_blocks++;
				checkCanClean();
				blocks[s_cur_block_line][s_cur_block_row].setMainOn();			
				changeNextColor();
				training_step++;
				training_des.setText(text_training_down);
				if(!dont_play_sound){
					snd_flip.play(0.5f);
				}
			}
			break;
		case TRAINING_STEP_MOVE_DOWN:
			if(s_fling_direc==DIREC_DOWN){
				blocks[s_cur_block_line][s_cur_block_row].setMainOff();
				s_cur_block_row++;
				blocks[s_cur_block_line][s_cur_block_row].setColor(blocks_next[0].block_color);
				blocks[s_cur_block_line][s_cur_block_row].comeOut(s_fling_direc);
				s_move_count++;
				s_color_blocks++;
				checkCanClean();
				blocks[s_cur_block_line][s_cur_block_row].setMainOn();			
				changeNextColor();
				training_step++;
				training_des.setText(text_training_right);
				if(!dont_play_sound){
					snd_flip.play(0.5f);
				}
			}
			break;
		case TRAINING_STEP_MOVE_RIGHT:
			if(s_fling_direc==DIREC_RIGHT){
				blocks[s_cur_block_line][s_cur_block_row].setMainOff();
				s_cur_block_line++;
				blocks[s_cur_block_line][s_cur_block_row].setColor(blocks_next[0].block_color);
				blocks[s_cur_block_line][s_cur_block_row].comeOut(s_fling_direc);
				s_move_count++;
				s_color_blocks++;
				checkCanClean();
				blocks[s_cur_block_line][s_cur_block_row].setMainOn();			
				changeNextColor();
				training_step++;
				training_des.setText(text_training_up1);
				if(!dont_play_sound){
					snd_flip.play(0.5f);
				}
			}
			break;
		case TRAINING_STEP_MOVE_UP_1:
			if(s_fling_direc==DIREC_UP){
				blocks[s_cur_block_line][s_cur_block_row].setMainOff();
				s_cur_block_row--;
				blocks[s_cur_block_line][s_cur_block_row].setColor(blocks_next[0].block_color);
				blocks[s_cur_block_line][s_cur_block_row].comeOut(s_fling_direc);
				s_move_count++;
				s_color_blocks++;
				checkCanClean();
				blocks[s_cur_block_line][s_cur_block_row].setMainOn();			
				changeNextColor();
				training_step++;
				training_des.setText(text_training_end);
				if(!dont_play_sound){
					snd_flip.play(0.5f);
				}
			}
			break;
		case TRAINING_STEP_FINISH:
			break;
		}
		// A fling that does not match the step's direction is dropped here, so the player must
		// repeat the named move.
		s_fling_direc=DIREC_NONE;
	}
	
	/**
	 * Slides the dialog down 30 pixels per frame; from 500 it reaches 0 after 17 frames, and only
	 * then do yes and no respond.
	 */
	private void updateConfirm() {
		if(confirm_stage==STAGE_INTRO){
			confirm_offset_y-=30;
			if(confirm_offset_y<=0){
				confirm_offset_y=0;
				confirm_stage=STAGE_SHOW_ALL;
			}
			detail.setPosition(75, 500+confirm_offset_y);
			ibt_yes.setPosition(100, 420+confirm_offset_y);
			ibt_no.setPosition(300, 420+confirm_offset_y);
		}
	}
	

	/**
	 * Advances the end sequence once per frame: side panels, then top and bottom panels, then the
	 * box slides in at 20 pixels a frame (20 frames from 400). After that, 15 frames pass before
	 * the total, 20 before the high score and 20 more before the four buttons appear.
	 */
	private void updateEND() {
		if(end_stage==STAGE_SHOWRECT){
			if(rects[0].is_moving==false&&rects[1].is_moving==false){
				// The top and bottom panels start only once both side panels have stopped.
				rects[2].setUp(0, -SCREEN_HEIGHT, 20, Color.WHITE);
				rects[3].setUp(0, SCREEN_HEIGHT, 20, Color.WHITE);
				end_stage=STAGE_SHOWRECT_2;				
			}else{
				rects[0].update();
				rects[1].update();
			}
		}else if(end_stage==STAGE_SHOWRECT_2){
			if(rects[2].is_moving==false&&rects[3].is_moving==false){
				end_stage=STAGE_INTRO;
			}else{
				rects[2].update();
				rects[3].update();
			}
		}else if(end_stage==STAGE_INTRO){
			back_groud_offset_x-=20;
			if(back_groud_offset_x<=0){
				back_groud_offset_x=0;
				end_stage=STAGE_SHOW_SCORE;
				end_count=150;
			}
		}
		else if(end_stage==STAGE_SHOW_SCORE){
			end_count-=10;
			if(end_count<=0){
				end_stage=STAGE_SHOW_HIGH_SCORE;
				end_count=200;
			}
		}else if(end_stage==STAGE_SHOW_HIGH_SCORE){
			end_count-=10;
			if(end_count<=0){
				end_stage=STAGE_SHOW_BUTTONS;
				end_count=200;
			}
		}else if(end_stage==STAGE_SHOW_BUTTONS){
			end_count-=10;
			if(end_count<=0){
				end_stage=STAGE_SHOW_ALL;
				ibt_return.setVisible(true);ibt_repley.setVisible(true);ibt_share.setVisible(true);ibt_rank.setVisible(true);
			}
		}
	}
	
	/**
	 * Runs after a move once s_move_count reaches next_radom_block. The first of BLOCKS_HARD,
	 * BLOCKS_NORMAL and BLOCKS_EASY that s_color_blocks is below picks the rule, and the batch can
	 * grow as s_move_count passes ONEBLOCK and TWOBLOCK. If s_color_blocks is below none of them,
	 * nothing is added and next_radom_block stays, so the test repeats after each later move.
	 */
	private void countRandomBlock(){
		if(s_move_count>=next_radom_block){
			if(s_color_blocks<BLOCKS_HARD){
				if(s_move_count<ONEBLOCK){
					addRandomBlocks(1);
				}else if(s_move_count<TWOBLOCK){
					addRandomBlocks(2);
				}else{
					addRandomBlocks(3);
				}
			}else if(s_color_blocks<BLOCKS_NORMAL){
				if(s_move_count<ONEBLOCK){
					addRandomBlocks(1);
				}else{
					addRandomBlocks(2);
				}
			}else if(s_color_blocks<BLOCKS_EASY){
				addRandomBlocks(1);
			}
		}
	}
	
	/**
	 * Places num_blocks warned blocks in random empty cells, each with a colour no neighbour has;
	 * five colours against at most four neighbours always leave a choice. The colour is set at
	 * once, so the cell already blocks moves and counts in s_color_blocks before showUp reveals
	 * it.
	 */
	private void addRandomBlocks(int num_blocks){
		for(int i=1;i<=num_blocks;i++){
			int x,y,color;
			do{
				x=MathUtils.random(0, 6);
				y=MathUtils.random(0, 9);				
			}while(blocks[x][y].block_color!=BLOCK_COLOR_NONE);
			do{
					color=MathUtils.random(0, 4);
			}while(checkColorPossilbe(x,y,color));
			blocks[x][y].setColor(color);
			blocks[x][y].is_warning=true;
			s_color_blocks++;
		}
		add_random_block=true;
		// Example: with a threshold of 20, the next batch comes at move 35 to 43.
		next_radom_block+=MathUtils.random(15, 23);
	}
	
	/**
	 * True when a neighbour inside the grid already has this colour, so addRandomBlocks draws
	 * again on true.
	 */
	private boolean checkColorPossilbe(int x,int y,int color){
		return (y!=0 && blocks[x][y-1].block_color==color)||(y!=9 && blocks[x][y+1].block_color==color)||
				(x!=0 && blocks[x-1][y].block_color==color)||(x!=6 && blocks[x+1][y].block_color==color);
	}
	
	/**
	 * Each flagged cell fades, leaves s_color_blocks and adds one point to score.
	 */
	private void fadeBlocks(){
		for(int j=0;j<BLOCK_ROW;j++){
    		for(int i=0;i<BLOCK_LINE;i++){ 		
    			if(blocks_bit[i][j]==true){    				
    				blocks[i][j].fadeOut();
    				blocks_bit[i][j]=false;
    				s_color_blocks--;
    				score++;
    			}    		
    		}
    	}
	}
	
	/**
	 * Applies the pending fling in free play. A move needs an in-grid neighbour whose colour is
	 * BLOCK_COLOR_NONE; otherwise the fling is dropped. setMainOff and setMainOn run every frame,
	 * moved or not, so the marker ends on whichever cell is current.
	 */
	private void changeBlock(){
		// While a fade runs, the fling is kept rather than dropped.
		if(is_changeUI==true){
			return;
		}
		boolean is_passed=false;
		blocks[s_cur_block_line][s_cur_block_row].setMainOff();
		switch(s_fling_direc){
		case DIREC_UP:
			if(s_cur_block_row!=0&&blocks[s_cur_block_line][s_cur_block_row-1].block_color==BLOCK_COLOR_NONE){
				s_cur_block_row--;
				is_passed=true;
			}
			break;
		case DIREC_DOWN:
			if(s_cur_block_row!=9&&blocks[s_cur_block_line][s_cur_block_row+1].block_color==BLOCK_COLOR_NONE){
				s_cur_block_row++;
				is_passed=true;
			}
			break;
		case DIREC_LEFT:
			if(s_cur_block_line!=0&&blocks[s_cur_block_line-1][s_cur_block_row].block_color==BLOCK_COLOR_NONE){
				s_cur_block_line--;
				is_passed=true;
			}
			break;
		case DIREC_RIGHT:
			if(s_cur_block_line!=6&&blocks[s_cur_block_line+1][s_cur_block_row].block_color==BLOCK_COLOR_NONE){
				s_cur_block_line++;
				is_passed=true;
			}
			break;
		}
		if(is_passed){
			// The previous batch of warned blocks is revealed first; countRandomBlock below runs
			// only once none are pending.
			if(add_random_block==true){
				for(int j=0;j<BLOCK_ROW;j++){
					for(int i=0;i<BLOCK_LINE;i++){
						if(blocks[i][j].is_warning){
							blocks[i][j].is_warning=false;
							blocks[i][j].showUp(1);
							add_random_block=false;
						}
					}
				}
			}
			// The entered cell takes the queue head's colour before checkCanClean compares
			// neighbours against it, and the queue advances only after that.
			blocks[s_cur_block_line][s_cur_block_row].setColor(blocks_next[0].block_color);
			blocks[s_cur_block_line][s_cur_block_row].comeOut(s_fling_direc);
			s_move_count++;
			s_color_blocks++;
			checkCanClean();
			changeNextColor();
			if(add_random_block==false){
				countRandomBlock();
			}	
			if(!dont_play_sound){
				snd_flip.play(0.5f);
			}
		}
		blocks[s_cur_block_line][s_cur_block_row].setMainOn();
		s_fling_direc=DIREC_NONE;
	}
	
	/**
	 * Frames the last block with four screen-sized panels: rects[0] and rects[1] sit left and
	 * right of it, rects[2] and rects[3] below and above it, leaving a BLOCK_WIDTH by BLOCK_HEIGHT
	 * gap. Only the side pair is set moving here; updateEND starts the other pair.
	 */
	private void startEndUI(){
		back_groud_offset_x=400;
		end_stage=STAGE_SHOWRECT;
		float x=blocks[s_cur_block_line][s_cur_block_row].posX,y=blocks[s_cur_block_line][s_cur_block_row].posY;
		rects[0]=new MovingRect(x-SCREEN_WIDTH,0,SCREEN_WIDTH,SCREEN_HEIGHT);
		rects[1]=new MovingRect(x+BLOCK_WIDTH,0,SCREEN_WIDTH,SCREEN_HEIGHT);
		rects[2]=new MovingRect(0,y-SCREEN_HEIGHT,SCREEN_WIDTH,SCREEN_HEIGHT);
		rects[3]=new MovingRect(0,y+BLOCK_HEIGHT,SCREEN_WIDTH,SCREEN_HEIGHT);
		
		rects[0].setUp(-SCREEN_WIDTH, 0, 20, Color.WHITE);
		rects[1].setUp(SCREEN_WIDTH, 0, 20, Color.WHITE);	
	}
	
	/**
	 * True if any in-grid neighbour has no colour or reports isDumb() false; changeBlock itself
	 * enters only cells with no colour.
	 */
	private boolean checkPossibleMove(){		      
		
        return (s_cur_block_row!=0&&(blocks[s_cur_block_line][s_cur_block_row-1].isDumb()==false||
        		blocks[s_cur_block_line][s_cur_block_row-1].block_color==BLOCK_COLOR_NONE))||
		(s_cur_block_row!=9&&(blocks[s_cur_block_line][s_cur_block_row+1].isDumb()==false||
				blocks[s_cur_block_line][s_cur_block_row+1].block_color==BLOCK_COLOR_NONE))||
        (s_cur_block_line!=0&&(blocks[s_cur_block_line-1][s_cur_block_row].isDumb()==false||
        		blocks[s_cur_block_line-1][s_cur_block_row].block_color==BLOCK_COLOR_NONE))||
        (s_cur_block_line!=6&&(blocks[s_cur_block_line+1][s_cur_block_row].isDumb()==false||
        		blocks[s_cur_block_line+1][s_cur_block_row].block_color==BLOCK_COLOR_NONE));
    }
	
	/**
	 * Shifts the queue one place toward slot 0, calls showUp on the new head and puts a random
	 * colour from 0 to 4 into slot 3.
	 */
	private void changeNextColor(){
		for(int i=0;i<blocks_next.length-1;i++){
			blocks_next[i].setColor(blocks_next[i+1].block_color);
        }
		blocks_next[0].showUp(0.55f);
		blocks_next[3].setColor(MathUtils.random(0, 4));
	}
	
	private void initBlocks() {
        for(int i=0;i<BLOCK_ROW;i++){
    		for(int j=0;j<BLOCK_LINE;j++){
    			blocks[j][i]=new Block(j*BLOCK_WIDTH+16,700-i*BLOCK_HEIGHT,shaperender,cam,batch,atlas_else.findRegion("warning"),BLOCK_COLOR_NONE);
    			blocks[j][i].setTexture(atlas_else.findRegion("main"),atlas_else.findRegion("ended"),atlas_else.findRegion("steel"));
    		}
    	}
        blocks[3][4].setColor(MathUtils.random(0, 4));
        blocks[3][4].setMainOn();
        s_cur_block_row=4;
        s_cur_block_line=3;
        s_color_blocks=1;
        
        if(steel_mode){
	        blocks[1][2].setColor(BLOCK_COLOR_STEEL);
	    	blocks[1][6].setColor(BLOCK_COLOR_STEEL);
	    	blocks[5][2].setColor(BLOCK_COLOR_STEEL);
	    	blocks[5][6].setColor(BLOCK_COLOR_STEEL);        	
        }
	}
	
	private void drawBlocks(){
		for(int i=0;i<BLOCK_ROW;i++){
			for(int j=0;j<BLOCK_LINE;j++){
				blocks[j][i].draw();
			}
		}
	}
	
	/**
	 * Only slots 0 to 2 are drawn. The head is drawn full size unless isDumb() is true, in which
	 * case it is drawn at 0.55; slots 1 and 2 are drawn at 0.48.
	 */
	private void drawNextBlocks(){
		for(int i=0;i<blocks_next.length-1;i++){
			if(i==0){
				if(blocks_next[i].isDumb()){
					blocks_next[i].drawScale(0.55f);
				}else{
					blocks_next[i].draw();
				}
			}else{
				blocks_next[i].drawScale(0.48f);
			}        	    		
		}
	}
	
	private void drawBackGround(){
		Gdx.gl.glEnable(GL10.GL_BLEND);
		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		cam.update();
		shaperender.setProjectionMatrix(cam.combined);
		shaperender.begin(ShapeType.Filled);
		shaperender.setColor(1, 1, 1, 1);		
		shaperender.rect(358, 725, 35, 35,0,0,45);
		shaperender.rect(16, 124, 448, 640);
		shaperender.end();
		Gdx.gl.glDisable(GL10.GL_BLEND);
	}
	
	/**
	 * Decides which cells clear after a move; the moved cell itself is never flagged. A
	 * same-coloured neighbour clears together with its own matching neighbours through
	 * checkNeighbors, and two or more matching neighbours also clear each other. Example: moving
	 * red into (3,4) with red at (3,3) and (3,2) flags those two for 2 points next frame, and
	 * (3,4) stays.
	 */
	private void checkCanClean(){		 
        int samecolor=0;
        if(s_cur_block_row!=0&&blocks[s_cur_block_line][s_cur_block_row-1].block_color==blocks[s_cur_block_line][s_cur_block_row].block_color){
        	checkNeighbors(s_cur_block_line,s_cur_block_row-1,DIREC_DOWN);
        	samecolor++;
        }
        if(s_cur_block_row!=9&&blocks[s_cur_block_line][s_cur_block_row+1].block_color==blocks[s_cur_block_line][s_cur_block_row].block_color){
        	checkNeighbors(s_cur_block_line,s_cur_block_row+1,DIREC_UP);
        	samecolor++;
        }
        if(s_cur_block_line!=0&&blocks[s_cur_block_line-1][s_cur_block_row].block_color==blocks[s_cur_block_line][s_cur_block_row].block_color){
        	checkNeighbors(s_cur_block_line-1,s_cur_block_row,DIREC_RIGHT);
        	samecolor++;
        }
        if(s_cur_block_line!=6&&blocks[s_cur_block_line+1][s_cur_block_row].block_color==blocks[s_cur_block_line][s_cur_block_row].block_color){
        	checkNeighbors(s_cur_block_line+1,s_cur_block_row,DIREC_LEFT);
        	samecolor++;
        }
        // With a single matching neighbour, cells clear only if checkNeighbors found a match
        // beyond it.
        if(samecolor>1){
        	if(s_cur_block_row!=0&&blocks[s_cur_block_line][s_cur_block_row-1].block_color==blocks[s_cur_block_line][s_cur_block_row].block_color){
        		blocks_bit[s_cur_block_line][s_cur_block_row-1]=true;
        	}
        	if(s_cur_block_row!=9&&blocks[s_cur_block_line][s_cur_block_row+1].block_color==blocks[s_cur_block_line][s_cur_block_row].block_color){
        		blocks_bit[s_cur_block_line][s_cur_block_row+1]=true;
        	}
        	if(s_cur_block_line!=0&&blocks[s_cur_block_line-1][s_cur_block_row].block_color==blocks[s_cur_block_line][s_cur_block_row].block_color){
        		blocks_bit[s_cur_block_line-1][s_cur_block_row]=true;
        	}
        	if(s_cur_block_line!=6&&blocks[s_cur_block_line+1][s_cur_block_row].block_color==blocks[s_cur_block_line][s_cur_block_row].block_color){
        		blocks_bit[s_cur_block_line+1][s_cur_block_row]=true;
        	}        		
        }
	}
	
	/**
	 * Flags (X,Y) and each same-coloured neighbour of it, skipping the side given by direct. That
	 * side is the one leading back to the moved block, DIREC_UP being the cell above.
	 * So the moved block is never flagged from here.
	 */
	private void checkNeighbors(int X,int Y,int direct){
		// (X,Y) is flagged only when at least one of its other neighbours matches, so a lone
		// matching neighbour is left to the count in checkCanClean.
		if(Y!=0&&direct!=DIREC_UP&&blocks[X][Y-1].block_color==blocks[X][Y].block_color){
			blocks_bit[X][Y-1]=true;
			blocks_bit[X][Y]=true;
		}
		if(Y!=9&&direct!=DIREC_DOWN&&blocks[X][Y+1].block_color==blocks[X][Y].block_color){
			blocks_bit[X][Y+1]=true;
			blocks_bit[X][Y]=true;
		}
		if(X!=0&&direct!=DIREC_LEFT&&blocks[X-1][Y].block_color==blocks[X][Y].block_color){
			blocks_bit[X-1][Y]=true;
			blocks_bit[X][Y]=true;
		}
		if(X!=6&&direct!=DIREC_RIGHT&&blocks[X+1][Y].block_color==blocks[X][Y].block_color){
			blocks_bit[X+1][Y]=true;
			blocks_bit[X][Y]=true;
		}
	}
	

	@Override
	public void hide () {
		// Releases what show made, since show makes it all again.
		batch.dispose();
		stage.dispose();
		shaperender.dispose();
		atlas_else.dispose();
		font_normal.dispose();
		font_small.dispose();
		snd_flip.dispose();
		snd_press.dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	/**
	 * ANCHOR_LEFT aligns the text left at x, ANCHOR_MIDDLE centres it on x, and any other value
	 * aligns it right at x.
	 */
	public void PaintText_Anchor(SpriteBatch batch, BitmapFont font, String string, int x, int y, int anchor) {
		float offset;
		// Example: text 100 pixels wide drawn at x = 240 with ANCHOR_MIDDLE starts at 190.
		BitmapFont.TextBounds tb = font.getBounds(string);
		if (anchor == ANCHOR_LEFT) {
			offset = 0;
		} else if (anchor == ANCHOR_MIDDLE) {
			offset = tb.width / 2;
		} else {
			offset = tb.width;
		}
		font.draw(batch, string, x - offset, y);
	}
	
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		// A tap leaves the hello step. In the finish step it ends the tutorial, saves PRE_TRAINIG
		// as true, restores the back button and unlocks achievements.
		if(training_step==TRAINING_STEP_HELLO&&is_training==true){
			training_step++;
			training_des.setText(text_training_up);
		}
		if(training_step==TRAINING_STEP_FINISH&&is_training==true){
			is_training=false;
			dont_need_training=true;
			training_des.setVisible(false);
			ib_back.setVisible(true);
			pre.putBoolean(PRE_TRAINIG, true);
			pre.flush();
			cGame.actionresolver.unlockTutorial();
			if(from_tutorial){
				cGame.actionresolver.unlockAgain();
				from_tutorial=false;
			}
		}
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	/**
	 * Screen y grows downward, so a positive velocityY is a downward fling. A fling made outside
	 * UI_PLAY is dropped here.
	 */
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		// Ties go to the vertical axis. Example: velocityX 300 with velocityY -300 gives DIREC_UP.
		if(Math.abs(velocityX)>Math.abs(velocityY)){
			if(velocityX>0){
				s_fling_direc=DIREC_RIGHT;				
			}else{
				s_fling_direc=DIREC_LEFT;
			}
		}else{
			if(velocityY>0){
				s_fling_direc=DIREC_DOWN;				
			}else{
				s_fling_direc=DIREC_UP;
			}
		}
		if(current_state!=UI_PLAY){
			s_fling_direc=DIREC_NONE;
		}
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}
}
