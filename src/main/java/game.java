/*
 * Runs a bowling game on MIDP Graphics and turns pointer events into menu choices, screen changes
 * and throws. draw picks a screen from mGR.state, and each Handle method reads an event code and a
 * point and changes mGR.selectedItem or mGR.state. On screen 3, DrawGamePlay paints the lane and
 * then calls gameLogic, so the ball, pins and overhead sprite move one step per painted frame.
 * gameLogic calls ballreset when the returned ball passes y 0.32, and ballreset writes throw
 * counts and frame totals into mGR.scores. Drawing, logic and scoring share the counters on this
 * object (count, Scount, throwCount, pinsDown, Strike, spare, bonus) and the ball, pins, scores
 * and pendingStrikes on mGR.
 */
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The fields below hold per-game counters and flags. Images, ball, pins, scores and the current
 * screen are read and written on mGR.
 */
public class game {
	BowlingCanvas mGR;
	/**
	 * count is a frame counter reused for the logo delay, the spare banner and the continue blink,
	 * and gameLogic raises it each step. ballCnt indexes ballImages and restarts at 0 on each
	 * throw. Scount times the strike and spare bursts and the continue blink.
	 */
	int count = 0,ballCnt=0,Scount =0;
	boolean isPDown = false;
	float  px,py;	
	/**
	 * Strike is set when a centre hit clears the rack and cleared when the sweep reaches step 6.
	 * bonus is set by a strike or spare late in the game and lets play go on to throw 21.
	 */
	boolean Strike=false,bonus=false;
	/**
	 * throwCount counts throws from 1 in the order they happen. pinsDown counts the current
	 * throw's pins and lastPinsDown holds the previous throw's count. arrowFrame and
	 * arrowDirection swing the aim arrow.
	 */
	int throwCount = 0,pinsDown =0,lastPinsDown =0,arrowFrame,arrowDirection;
	/**
	 * popupScale is reset to 0.1 when a strike, spare or gutter starts, and DrawGamePlay raises it
	 * by 0.05 per paint up to 1.
	 */
	float popupScale;
	/**
	 * spare is set on a second ball that makes 10 and cleared when the next throw settles it.
	 */
	boolean spare = false;
	Random mRand ;

	/**
	 * Keeps the canvas whose fields this class drives and creates the random source used for pin
	 * scatter and particles.
	 */
	game(BowlingCanvas m)
	{
		mGR = m;
		mRand = new Random();
	}

	/**
	 * Paints one frame for the current screen number, and screens 13 and 14 also change state from
	 * here.
	 */
	public void draw(Graphics g) 
	{
		switch(mGR.state)
		{
		case 1:
			g.drawImage(mGR.splashImage, (int)mGR.screenWidth/2, (int)mGR.screenHeight/2,Graphics.HCENTER|Graphics.VCENTER);
			break;
		case 2:
			DrawMenu(g);
			break;
		case 3:
		case 10:
			DrawGamePlay(g);
			break;
		case 6:
			DrawHighScore(g);
			break;
		case 8:
			DrawHelp(g);
			break;
		case 11:
			DrawGameOver(g);
			break;
		case 12:
			DrawAbt(g);
			break;
        case 13:
			// The logo stays up for 81 paints, then the banner screen (14) follows and count is
			// reset for later use.
			count++;
			g.drawImage(mGR.logoImage, (int)mGR.screenWidth/2, (int)mGR.screenHeight/2,Graphics.HCENTER|Graphics.VCENTER);
			if(count>80){
				mGR.state = 14;
				count = 0;
			}
			break;
        case 14:
        	// The banner screen clears to black first because its images do not cover the whole
        	// canvas.
        	g.setColor(0, 0, 0);
    		g.fillRect(0, 0, mGR.getWidth(), mGR.getHeight());
            g.drawImage(mGR.bannerAdImage,40, (int)(mGR.screenHeight/10) - 20,Graphics.LEFT|Graphics.TOP);
            g.drawImage(mGR.downloadImage,4, (int)mGR.screenHeight - 35,Graphics.LEFT|Graphics.TOP);
        	g.drawImage(mGR.skipImage, (int)mGR.screenWidth - 60, (int)mGR.screenHeight - 35,Graphics.LEFT|Graphics.TOP);
			break;
		}
		// A collection is requested after every frame, whatever the screen.
		System.gc();
		Runtime.getRuntime().gc();  
	}
	/**
	 * Handles pointer events on the lane. Event 0 selects the pause button (14) or back button
	 * (15) under the point. Event 2 acts on a selected button only if the point is still over it.
	 * With no button selected, events 0, 1 and 2 grab, slide and throw the ball. It returns true
	 * on every path.
	 */
	boolean HandleGame(int event, int x, int y)
	{	
		int last = mGR.selectedItem;
		if(event == 0 )
		{
			mGR.selectedItem = 0;
			// Both button hit areas use half the pauseImage width for each half-size and a 2 px
			// radius. The left one sits at 5 % of the width and the right one at 95 %. starReset
			// fires only when the selection changes.
			if(CircRectsOverlap((1-0.95f)*mGR.screenWidth,0.95f*mGR.screenHeight,mGR.pauseImage.getWidth()/2,mGR.pauseImage.getWidth()/2,x,y,2))
			{
				mGR.selectedItem =14;
				if(last != mGR.selectedItem)
					starReset(1-0.95f,0.95f);

			}
			if(CircRectsOverlap(0.95f*mGR.screenWidth,0.95f*mGR.screenHeight,mGR.pauseImage.getWidth()/2,mGR.pauseImage.getWidth()/2,x,y,2))
			{
				mGR.selectedItem =15;
				if(last != mGR.selectedItem)
					starReset(0.95f,0.95f);

			}

		}
		else if(event == 2)
		{


			switch(mGR.selectedItem)
			{
			case 14:
				if(CircRectsOverlap((1-0.95f)*mGR.screenWidth,0.95f*mGR.screenHeight,mGR.pauseImage.getWidth()/2,mGR.pauseImage.getWidth()/2,x,y,2))
				{
					mGR.state =10;
					
				}   
				// Sound stops on any release after the pauseImage button was selected, even
				// outside it. Screen 10 draws the lane without running gameLogic.
				mGR.stopSounds();
				break;
			case 15:
				if(CircRectsOverlap(0.95f*mGR.screenWidth,0.95f*mGR.screenHeight,mGR.pauseImage.getWidth()/2,mGR.pauseImage.getWidth()/2,x,y,2))
					mGR.state = 2;
				break;
			}
			// A release that follows a button selection is consumed here and never reaches the
			// throw code, even when it ends away from the button.
			if(mGR.selectedItem != 0)
			{
				mGR.selectedItem = 0;
				return true;
			}

		}
		// While a button is selected, events 0 and 1 stop here as well.
		if(mGR.selectedItem != 0)
			return true;
		switch(event)
		{
		case 0:
			// Before the grab test, an x below 0.26 is moved to 0.275 and one above 1.24 to 0.725.
			if(mGR.ball.posX < 0.26f)
				mGR.ball.posX = 0.275f;
			if(mGR.ball.posX > 1.24f)
				mGR.ball.posX = 0.725f;
			mGR.ball.grabbed = false;
			// The ball is grabbed when the point lies within half the ball image size plus 1 px of
			// its centre, in pixels.
			if(CircRectsOverlap(mGR.ball.posX*mGR.screenWidth,mGR.ball.posY*mGR.screenHeight,mGR.ballImages[0].getWidth()/2,mGR.ballImages[0].getHeight()/2,x,y,1))
				mGR.ball.grabbed = true;	
			if(mGR.ball.posY < 0.875 && mGR.ball.posY > 0.975f)
				mGR.ball.thrown = false;
			break;
		case 1:
			if(!mGR.ball.thrown)
				if(mGR.ball.grabbed)
				{
					// Sliding changes x only when the point is in the lowest fifth of the screen
					// (world y above 0.8) and the ball is inside 0.26..0.74. The clamps after it
					// keep the ball inside that band so the next slide still passes.
					if(screen2worldY(y) > 0.8f && mGR.ball.posX > 0.26f && mGR.ball.posX < 0.74f)
						mGR.ball.posX = screen2worldX(x);
					if(mGR.ball.posX < 0.26)
						mGR.ball.posX = 0.275f;
					if(mGR.ball.posX > 0.74)
						mGR.ball.posX = 0.725f;
				}
				else
					return true;
			break;
		case 2:
			if(!mGR.ball.thrown)
				if(mGR.ball.grabbed)
				{
					// A throw needs the release to be more than 0.1 screen heights above the ball
					// centre. A shorter or downward release leaves the ball grabbed and unthrown.
					if(mGR.ball.posY > screen2worldY(y) +0.1f)
					{
						double temp_x,temp_y,ang;
						temp_x = x - mGR.ball.posX*mGR.screenWidth;
						temp_y = y - mGR.ball.posY*mGR.screenHeight;

						// GetAngle takes dy first, then dx. A release straight above the ball (dx
						// 0, dy -100) gives atan(0)+PI = PI, so velocityY = 0.03 and velocityX =
						// 0. dx 100, dy -100 gives 3PI/4, about 0.021 for each, up and to the
						// right. The speed is always 0.03 world units a step, whatever the drag
						// length.
						ang = GetAngle(temp_y, temp_x);

						mGR.ball.velocityY = -Math.cos(ang)*0.03;
						mGR.ball.velocityX = Math.sin(ang)*0.03;

						// ballCnt restarts the roll frames. throwCount is raised here, before
						// ballreset stores the throw under it.
						mGR.centerSprite.y = 0;
						ballCnt = 0;
						mGR.ball.thrown = true;
						throwCount ++;
						mGR.playSound(1);
					}
				}
				else
					return true;
			break;
		}		
		return true;
	} 

	/**
	 * Handles the game-over screen. Event 0 selects the bottom-right back area, which is
	 * selectionBar half-size plus 5 px. Event 2 over that area returns to the menu (state 2). Any
	 * event 2 clears the selection.
	 */
	boolean HandleGameOver(int event, int x, int y)
	{
		int last = mGR.selectedItem;
		if(event == 0 )
		{
			mGR.selectedItem = 0;
			if(CircRectsCollison(0.95f*mGR.screenWidth,0.95f*mGR.screenHeight,mGR.selectionBar.getWidth()/2,mGR.selectionBar.getHeight()/2,x,y,5))
			{
				mGR.selectedItem =1;
				if(last != mGR.selectedItem)
					starReset(0.95f,0.95f);
			}

		}
		else if(event == 2)
		{
			switch(mGR.selectedItem)
			{
			case 1:
				if(CircRectsCollison(0.95f*mGR.screenWidth,0.95f*mGR.screenHeight,mGR.selectionBar.getWidth()/2,mGR.selectionBar.getHeight()/2,x,y,5))
					mGR.state = 2;
				break;
			}
			if(mGR.selectedItem != 0)
			{
				mGR.selectedItem = 0;				
			}
			mGR.selectedItem = 0;
		}
		return true;
	}
	
	/**
	 * Handles the banner screen (14). The right skip area narrows selectionBar's half-width by 40
	 * px. The left store area is centred at x 0 and widened by 10 px.
	 */
	boolean HandleBannerAd(int event, int x, int y)
	{
		// This test runs for every event code, so any event over the skip area moves straight on
		// to state 1.
		if(CircRectsCollison(0.95f*mGR.screenWidth,0.95f*mGR.screenHeight,mGR.selectionBar.getWidth()/2-40,mGR.selectionBar.getHeight()/2,x,y,5))
		{
			mGR.state = 1;
		}
		if(event == 2)
		{
			// Only event 2 over the left area calls openStore.
			if(CircRectsCollison(0,0.95f*mGR.screenHeight,mGR.selectionBar.getWidth()/2+10,mGR.selectionBar.getHeight()/2,x,y,5))
			{
				mGR.openStore();
			}
			if(CircRectsCollison(0.95f*mGR.screenWidth,0.95f*mGR.screenHeight,mGR.selectionBar.getWidth()/2-40,mGR.selectionBar.getHeight()/2,x,y,5))
			{
				mGR.state = 1;
			}
		}
		return true;
	}
	/**
	 * Handles the continue button centred at half width and 75 % height. Event 0 selects it, and
	 * event 2 over it returns to play (state 3). Any event 2 clears the selection.
	 */
	boolean HandlePause(int event, int x, int y)
	{
		int last = mGR.selectedItem;
		if(event == 0 )
		{
			mGR.selectedItem = 0;
			if(CircRectsCollison(mGR.screenWidth/2,0.75f*mGR.screenHeight,mGR.continueImages[0].getWidth()/2,mGR.continueImages[0].getHeight()/2,x,y,5))
			{
				mGR.selectedItem =1;
				if(last != mGR.selectedItem)
					starReset(0.5f,0.75f);
			}

		}
		else if(event == 2)
		{
			switch(mGR.selectedItem)
			{
			case 1:
				if(CircRectsCollison(mGR.screenWidth/2,0.75f*mGR.screenHeight,mGR.continueImages[0].getWidth()/2,mGR.continueImages[0].getHeight()/2,x,y,5))
					mGR.state = 3;
				break;
			}
			mGR.selectedItem = 0;
		}
		return true;
	}

	/**
	 * Same selection pattern as the game-over screen: the bottom-right back area returns to the
	 * menu on event 2.
	 */
	boolean HandleHighScore(int event, int x, int y)
	{
		int last = mGR.selectedItem;
		 
		if(event == 0 )
		{
			mGR.selectedItem = 0;
			if(CircRectsCollison(0.95f*mGR.screenWidth,0.95f*mGR.screenHeight,mGR.selectionBar.getWidth()/2,mGR.selectionBar.getHeight()/2,x,y,5))
			{
				mGR.selectedItem =1;
				if(last != mGR.selectedItem)
					starReset(0.95f,0.95f);
			}
		}
		else if(event == 2)
		{
			switch(mGR.selectedItem)
			{
			case 1:
				if(CircRectsCollison(0.95f*mGR.screenWidth,0.95f*mGR.screenHeight,mGR.selectionBar.getWidth()/2,mGR.selectionBar.getHeight()/2,x,y,5))
					mGR.state = 2;
				break;
			}
			mGR.selectedItem = 0;
		}
		return true;
	}

	/**
	 * Takes every event without changing any state.
	 */
	boolean HandleHelp(int event, int x, int y)
	{
		return true;
	}

	/**
	 * Event 0 selects the bottom-right back area.
	 */
	boolean HandleAboutus(int event, int x, int y)
	{
		int last = mGR.selectedItem;
		if(event == 0 )
		{
			mGR.selectedItem = 0;
			if(CircRectsCollison(0.95f*mGR.screenWidth,0.95f*mGR.screenHeight,mGR.selectionBar.getWidth()/2,mGR.selectionBar.getHeight()/2,x,y,5))
			{
				mGR.selectedItem =1;
				if(last != mGR.selectedItem)
					starReset(0.95f,0.95f);

			}

		}
		else if(event == 2)
		{


			// Event 2 goes back to the menu whenever event 0 selected the area, with no second hit
			// test on release.
			switch(mGR.selectedItem)
			{
			case 1:
				mGR.state = 2;
				break;
			}
			mGR.selectedItem = 0;
		}
		return true;
	}

	/**
	 * Starts a new game. mGR.resetGame resets the canvas side, then this object's throw, scoring
	 * and arrow state is cleared, so throwCount counts again from 1.
	 */
	void gamereset()
	{
		mGR.resetGame();
		isPDown = false;
		bonus = false;
		Strike = false;
		throwCount = 0;
		lastPinsDown = 0;
		pinsDown = 0;
		spare = false;
		arrowDirection = 0;
		// arrowFrame starts at the last arrowImages frame and counts down first.
		arrowFrame = mGR.arrowImages.length-1;
	}
	/**
	 * Called by gameLogic when the returning ball passes y 0.32. It records the throw, detects a
	 * spare, settles pending strikes and frame totals, then readies the next throw. throwCount
	 * must already include this throw, as HandleGame raises it.
	 */
	void ballreset()
	{
		int val = 0;
		// The ball is parked at y 1.4, below the visible area, and marked thrown. The rack
		// sequence in gameLogic later places it back at y 0.9.
		mGR.ball.reset(0.5, 1.4f,0,0);
		mGR.ball.thrown = true;
		// Throw n (throwCount, counted from 1) stores its pin count in scores[n-1], so slots 0..20
		// hold up to 21 throws. This needs throwCount >= 1.
		mGR.scores[throwCount -1] = pinsDown;
		System.out.println("In Ball Reset");
		arrowDirection = 0;
		arrowFrame = mGR.arrowImages.length-1;
		// An even throwCount is a frame's second ball. lastPinsDown still holds the first ball's
		// count here, so 6 then 4 makes 10 and marks a spare.
		if(throwCount%2 == 0)
			if(lastPinsDown+pinsDown == 10)
			{
				// A spare on throw 20 sets bonus, which keeps the game going to throw 21.
				if(throwCount > 19)
					bonus = true;
				spare = true;
				popupScale = 0.1f;
				count = 0;
				Scount = 0;
				// On the second ball of a frame (even throwCount), a total of 10 stores 11 in the
				// slot instead of the count. count and Scount restart the spare banner timing in
				// DrawGamePlay.
				mGR.scores[throwCount -1] = 11;
			}
		// This is updated only after the spare test, which needs the previous value.
		lastPinsDown = pinsDown;
		// Frame totals live in scores[21..30], frame k at 20+k. Pending strikes are settled only
		// when this throw set no strike, bonus is false or this throw made a spare, and the
		// frame's second ball has been thrown, or always after throw 21.
		if((!Strike && (!bonus || spare) && throwCount%2 ==0) || throwCount == 21 )
		{
			// settle pending strikes, stopping at the first empty slot
			for(int i = 0;i < mGR.pendingStrikes.length && mGR.pendingStrikes[i] != 0; i++)
			{
				// point adds 10 for each consecutive pending strike from i up to the first empty
				// slot. With pendingStrikes 21, 22, 23, 0 and i 0, point reaches 30.
				int point = 0;
				for(int j = i;j < mGR.pendingStrikes.length;j++)
				{
					if(mGR.pendingStrikes[j] != 0)
						point += 10;
					else
					{
						val = 0;
						// val adds the previous frame's total, held just below the strike's slot.
						// Frame 1 (slot 21) is skipped, and so is a total still unset or 0.
						if(mGR.scores[mGR.pendingStrikes[i] -1 ] > 0 && mGR.pendingStrikes[i] > 21)
							val += mGR.scores[mGR.pendingStrikes[i] -1 ];
						// Three or more strikes in a row score 30 plus the earlier total.
						if(point > 29){
							mGR.scores[mGR.pendingStrikes[i]] = 30 + val;
						}
						else
						{
							if(mGR.scores[throwCount - 2] > 0)
								val +=mGR.scores[throwCount - 2];
							// Worked example: a strike in frame 1 (pendingStrikes 21) followed by 3 and 4.
							// At throwCount 4, point is 10, scores[2] adds 3 and pinsDown adds 4, so
							// scores[21] = 17. The open-frame step below then gives scores[22] =
							// 4 + 3 + 17 = 24. Two pending strikes take only the ball after them, so
							// pinsDown is left out.
							mGR.scores[mGR.pendingStrikes[i]] = point + val + (point > 10 ? 0 : pinsDown);
						}
						break;
					}

				}
			}
			// Every pending strike is cleared once this pass has scored it.
			for(int i = 0;i < mGR.pendingStrikes.length; i++)										
				mGR.pendingStrikes[i]  = 0;
			if(throwCount%2 == 0 && !spare)
			{
				val = 0;
				// Frame 1 (throwCount 2, slot 21) has no earlier total to add. Later frames add the
				// previous frame's slot.
				if(((throwCount/2) +20) > 21)
					val =mGR.scores[(throwCount/2) +19];  
				// For example, frame 1 with 3 then 4: at throwCount 2 slot 21 = 4 + scores[0] (3)
				// + 0 = 7.
				mGR.scores[(throwCount/2) +20] = pinsDown +mGR.scores[throwCount - 2] +val;
			}
		}
		if((throwCount%2 == 1 && spare))
		{
			// A spare is settled on the first ball of the next frame as 10 plus that ball plus the
			// previous total. It is written to the spare frame's slot, e.g. throwCount 3 writes slot
			// 21.
			spare = false;
			val = 0;
			// Negative values mark unset slots, which the drawing code skips. The > 0 test adds
			// only a total already written.
			if(mGR.scores[(throwCount/2) +19] >0)
				val += mGR.scores[(throwCount/2) +19];
			mGR.scores[(throwCount/2) +20] = pinsDown+ 10 + val;
		}

		// After throw 21, frame totals 28 to 30 that are still -1 are filled with the previous
		// total plus 20. Slot 31 then gets slot 30 plus 20.
		if(throwCount >= 21 && mGR.scores[31] == -1)
		{
			if(mGR.scores[28] == -1)
				mGR.scores[28] = mGR.scores[27]+20;
			if(mGR.scores[29] == -1)
				mGR.scores[29] = mGR.scores[28]+20;
			if(mGR.scores[30] == -1)
				mGR.scores[30] = mGR.scores[29]+20;
			mGR.scores[31] = mGR.scores[30] + 20;
		}
		// Both final totals are capped at 300, the highest score a game of bowling allows.
		if(mGR.scores[31] > 300)
			mGR.scores[31] =  300;
		if(mGR.scores[30] > 300)
			mGR.scores[30] =  300;
		mGR.centerSprite.set(0.5f,0.05f,0,0.028f,1); 
		// pinsDown is cleared only after every scoring step above has read it.
		pinsDown = 0;
		// A strike on the first ball of frames 1..9 skips the frame's second throw. throwCount moves
		// on to the next odd value, and the skipped slot is left as it was.
		if((throwCount%2)==1 && Strike && throwCount < 19)
			throwCount++;
	}
	/**
	 * Advances the lane one step and is called from DrawGamePlay only on screen 3. It swings the
	 * aim arrow, returns the ball and hands off to ballreset, knocks pins on contact, and steps
	 * centerSprite.Img to lift, sweep and reset the pins. It then applies the gutter edges and
	 * moves the ball. Positions are fractions of screen width and height, with y growing down the
	 * screen.
	 */
	void gameLogic()
	{
		count++;
		ballCnt++;
		// Once the ball climbs above y 0.3 it is marked returning, and its upward speed is dropped
		// so it climbs no further.
		if(mGR.ball.posY < 0.3 && !mGR.ball.returning )
		{
			mGR.ball.returning = true;
			mGR.ball.velocityY = 0;
		}
		if(arrowDirection == 0)
		{
			// arrowFrame swings between 0 and arrowImages.length-1. DrawGamePlay steps it the same way
			// on screen 3, so it moves two frames per drawn frame.
			arrowFrame--;
			if(arrowFrame <=0)
				arrowDirection = 1;
		}
		else
			if(arrowDirection == 1)
		{
			arrowFrame++;
			if(arrowFrame >= mGR.arrowImages.length-1)
				arrowDirection = 0;
		}
		if(mGR.ball.returning )
		{
			// velocityY falls by 0.02 a step while posY -= velocityY, so the ball speeds back down
			// the screen by 0.02, then 0.04, then 0.06 per step until it passes y 0.32.
			mGR.ball.velocityY -= 0.02f;
			if(mGR.ball.posY > 0.32)
			{
				ballreset();
			}
		}

		for(int i = 0;i < mGR.pins.length;i++)
		{
			// Image sizes are divided by screen size to match world units. Each pin is a box of
			// half its image size on each side, and the ball is a circle of one eighth of its
			// image width.
			if(CircRectsOverlap(mGR.pins[i].posX,mGR.pins[i].posY,(mGR.pinImage.getWidth()/mGR.screenWidth)/2,(mGR.pinImage.getHeight()/mGR.screenHeight)/2,mGR.ball.posX,mGR.ball.posY,(mGR.ballImages[0].getWidth()/mGR.screenWidth)/8))
			{
				// A pin is hit at most once: only while frame is 0, the ball is not in the
				// gutter and it is still moving up.
				if(mGR.pins[i].frame == 0 && !mGR.ball.inGutter && mGR.ball.velocityY > 0)
				{
					mGR.playSound(0);
					// randomBoolean gives about half of the hit pins phase 1 and velY 0.05. The
					// motion code below moves phase 1 pins every step, whatever their frame or
					// position.
					if(randomBoolean())
					{
						mGR.pins[i].velY = 0.05f;
						mGR.pins[i].phase = 1;
					}
					// Java % keeps the sign of nextInt, hence Math.abs, so counter is 0..9.
					mGR.pins[i].counter = Math.abs(mRand.nextInt()%10);
					mGR.pins[i].frame = 1;
					mGR.pins[i].frameRow = Math.abs(mRand.nextInt()%mGR.pinFrames.length);
					
					// velX is 0 to 0.1 per step, positive when the ball is right of the pin.
					if(mGR.ball.posX > mGR.pins[i].posX)
					{
						mGR.pins[i].velX = randfloat()* 0.1f;
					}
					else
					{
						mGR.pins[i].velX = -randfloat()*0.1f;
					}
					// pinsDown is this throw's count, which ballreset reads.
					pinsDown ++;
					// a hit in the middle of the lane knocks down every pin
					if(mGR.ball.posX > 0.495f && mGR.ball.posX < 0.505f)
					{
						mGR.playSound(3);
						for(int j=0;j < mGR.pendingStrikes.length;j++)
						{
							// Only the first ball of a frame records a strike, except throwCount 20
							// when the previous throw was a 10.
							if(mGR.pendingStrikes[j] == 0 && (throwCount%2 == 1 || (lastPinsDown == 10 && throwCount == 20)))
							{
								if(throwCount > 18)
									bonus = true;
								Strike = true;
								popupScale = 0.1f;
								Scount = 0;
								// The value stored is the frame-total index. An odd throwCount gives
								// throwCount/2+21, e.g. 3 gives 22. throwCount 20 gives 30.
								mGR.pendingStrikes[j] = (throwCount /2) + 21;
								if(throwCount%2 == 0)
									mGR.pendingStrikes[j]  = (throwCount /2) + 20;
								break;
							}
						}
						// The struck pin already has frame 1, so it is not counted twice. With a
						// full rack, pinsDown ends at 10.
						for(int j=0;j < mGR.pins.length;j++)
						{
							if(mGR.pins[j].frame == 0)
							{
								pinsDown ++;
								if(randomBoolean())
								{
									mGR.pins[j].velY = 0.05f;
									mGR.pins[j].phase = 1;
								}
								// nextInt()%4 is -3..3, adding 1 gives -2..4, so counter here is
								// 0..4.
								mGR.pins[j].counter = Math.abs(mRand.nextInt()%4+1);
								mGR.pins[j].frame = 1;
								mGR.pins[j].frameRow = Math.abs(mRand.nextInt()%mGR.pinFrames.length);

								// The direction for every pin j follows which side of pin i
								// the ball was on.
								if(mGR.ball.posX > mGR.pins[i].posX)
								{
									mGR.pins[j].velX = randfloat()*0.1f;
								}
								else
								{
									mGR.pins[j].velX = -randfloat()*0.1f;
								}
							}
						}
					}
				}
			}
			// centerSprite.Img steps 1→2→3→4→5→6→7→0. In 2, standing pins rise with it to y 0.01. In
			// 6 they are lowered to 0.375.
			if(mGR.centerSprite.Img == 2 && mGR.pins[i].frame == 0)
			{
				if(mGR.pins[i].posY > 0.00999999f)
					mGR.pins[i].posY -= mGR.centerSprite.vy;
				else
					mGR.centerSprite.Img = 3;
			}
			if(mGR.centerSprite.Img == 6 && mGR.pins[i].frame == 0)
			{
				if(mGR.pins[i].posY < 0.375)
					mGR.pins[i].posY += mGR.centerSprite.vy;
				else
				{
					mGR.centerSprite.Img = 7;
					mGR.ball.reset(0.5, 0.9f,0,0);
					for(int j=0;j < mGR.pins.length;j++)
						if(mGR.pins[j].frame == 0)
						setPin(0.3f,j);
					// The game ends when the lowering finishes after throw 20 with bonus false, or
					// after throw 21. scores[30] is the score compared and saved.
					if((throwCount == 20 && !bonus)|| throwCount == 21)
					{
						if(mGR.highScore < mGR.scores[30])
						{
							mGR.highScore = mGR.scores[30];
							mGR.saveScore(""+mGR.scores[30]);
						}
						mGR.state = 11;
					}
				}
			}
			if(mGR.centerSprite.Img == 4 && mGR.pins[i].frame != 0 && mGR.pins[i].phase == 0)
			{
				// frame 20 marks a pin that has been swept. From then on it is parked at y
				// -11.
				mGR.pins[i].frame = 20;
				if(mGR.pins[i].posY < 0.495f)
					mGR.pins[i].posY -= mGR.centerSprite.vy;
				else
					mGR.centerSprite.Img = 5;
			}
			if(mGR.centerSprite.Img == 5 && mGR.pins[i].frame != 0)
			{
				mGR.pins[i].phase = 1;
				mGR.pins[i].posY -= -mGR.centerSprite.vy;
			}

			// frame 0 is standing, 1 to 5 is the fall animation, and 20 is swept and parked off
			// screen.
			if(mGR.pins[i].frame > 0)
			{
				if(mGR.pins[i].frame < 20)
				{
					// frame stops at 5 because (frame-1)%5 picks its pinFrames frame in
					// DrawGamePlay.
					if(mGR.pins[i].frame < 5)
						mGR.pins[i].frame ++; 
					// posY moves by velY while the pin is above y 0.26 and frame is below counter,
					// or on every step once phase is 1. velY then drops by 0.008, so a phase 1 pin
					// starting at 0.05 moves down for seven steps, then back up.
					if((mGR.pins[i].posY < 0.26 && mGR.pins[i].frame < mGR.pins[i].counter)|| mGR.pins[i].phase ==1)
						mGR.pins[i].posY += mGR.pins[i].velY;
					// x moves only inside the band 0.45 to 0.5 and while frame is below counter.
					// At any other time the pin is marked stopped, which ends its frameRow cycling
					// in DrawGamePlay.
					if((mGR.pins[i].posX > 0.45 && mGR.pins[i].posX < 0.5f && mGR.pins[i].frame < mGR.pins[i].counter))
						mGR.pins[i].posX += mGR.pins[i].velX;
					else
						mGR.pins[i].stopped = 1;
					mGR.pins[i].velY -= 0.008f;
				}
				else
					mGR.pins[i].posY = -11;
			}
		}
		if(mGR.centerSprite.Img == 2)
		{
			mGR.centerSprite.y -= mGR.centerSprite.vy;
			if(mGR.centerSprite.y < 0.00999999f)
				mGR.centerSprite.Img = 3;
		}
		// Steps 4, 5 and 7 lift the sprite up the screen by vy until y is below about 0.01. Then 7
		// goes to idle 0, 4 goes to 5 and 5 goes to 6.
		if((mGR.centerSprite.Img == 4)||(mGR.centerSprite.Img == 5)||(mGR.centerSprite.Img == 7))
		{
			mGR.centerSprite.y -= mGR.centerSprite.vy;
			if(mGR.centerSprite.y < 0.00999999f)
			{
				if(mGR.centerSprite.Img == 7)
					mGR.centerSprite.Img = 0;
				else
					if(mGR.centerSprite.Img == 4)
					mGR.centerSprite.Img = 5;
				else
				{
					mGR.centerSprite.Img = 6;
					// Pins return to the rack after a frame's second ball or a strike. After a
					// first ball, the knocked ones stay away.
					if(throwCount%2 == 0 || Strike)
					{
					for(int j=0;j < mGR.pins.length;j++)
						setPin(0.00999999f,j);
					}
					Strike = false;
				}
			}
		}
		// Step 1 lowers the sprite to y 0.225, then step 2 lifts it along with the standing pins.
		if((mGR.centerSprite.Img == 1))
		{
			if(mGR.centerSprite.y < 0.225f)
				mGR.centerSprite.y += mGR.centerSprite.vy;
			else
				mGR.centerSprite.Img = 2;
		}
		// Step 3 lowers the empty sprite again to 0.225 before the sweep in step 4.
		if((mGR.centerSprite.Img == 3))
		{
			if(mGR.centerSprite.y < 0.22499999999999998)
				mGR.centerSprite.y += mGR.centerSprite.vy;
			else
				mGR.centerSprite.Img = 4;
		}
		// Step 6 has no stop of its own here. The pin loop switches to 7 once a standing pin
		// reaches y 0.375.
		if((mGR.centerSprite.Img == 6))
			mGR.centerSprite.y += mGR.centerSprite.vy;
		// gutter edges of the lane
		if(LineCircleIntersection(0.180,0.90f,0.35,0.35f,mGR.ball.posX,mGR.ball.posY,0.05) && !mGR.ball.hitEdge)
		{
			mGR.ball.hitEdge = true;
			// Touching the left edge turns the ball toward the lane centre at 0.003 and slows its
			// climb to 0.008 per step.
			mGR.ball.velocityX = 0.003f;
			mGR.ball.velocityY = 0.008f;
			// hitEdge lets the edges react only once per throw. The gutter flag and sound also need
			// y above 0.4.
			if(mGR.ball.posY > 0.4)
			{	
				mGR.ball.inGutter = true;
				popupScale = 0.1f;
				mGR.playSound(2);
			}
		}
		// The right edge mirrors the left one with a 0.06 radius and a push back to the left.
		if(LineCircleIntersection(0.850,0.90f,0.62f,0.35f,mGR.ball.posX,mGR.ball.posY,0.06) && !mGR.ball.hitEdge)
		{
			mGR.ball.hitEdge = true;
			mGR.ball.velocityX = -0.003f;
			mGR.ball.velocityY = 0.008f;
			if(mGR.ball.posY > 0.4)
			{	
				mGR.ball.inGutter = true;
				popupScale = 0.1f;
				mGR.playSound(2);
			}
		}
		// posY drops by velocityY, so a positive velocityY moves the ball up the screen toward the
		// pins.
		mGR.ball.posX += mGR.ball.velocityX;
		mGR.ball.posY -= mGR.ball.velocityY;
	}
	/**
	 * Draws and advances each particle whose vx and vy are both nonzero, so particles given a zero
	 * component by starReset stay hidden. A particle with x at 0 or below is still updated but not
	 * drawn.
	 */
	void	DrawAnimation(Graphics g)
	{
		for(int i=0;i < mGR.particles.length;i++)
		{
			if(mGR.particles[i].vx !=0 && mGR.particles[i].vy != 0)
			{
				if(mGR.particles[i].x > 0)
					g.drawImage(mGR.starImages[i%mGR.starImages.length], (int)mGR.particles[i].x, (int)mGR.particles[i].y,Graphics.HCENTER|Graphics.VCENTER);
				mGR.particles[i].update();
			}
		}
	}



	/**
	 * Paints the lane in layers, back to front, and on screen 3 only runs one gameLogic step at
	 * the end, so logic advances at the paint rate. Screen 10 draws the same frozen scene with a
	 * blinking continue button in place of the pause and back buttons.
	 */
	void DrawGamePlay(Graphics g){
		int	 i;
		// ballCnt keeps rising in gameLogic, so it is held at the last ballImages frame here.
		if(ballCnt > mGR.ballImages.length-1)
			ballCnt = mGR.ballImages.length-1;
		if(mGR.state == 3)
		{
			if(arrowDirection == 0)
			{
				arrowFrame--;
				if(arrowFrame <=0)
					arrowDirection = 1;
			}
			else
				if(arrowDirection == 1)
			{
				arrowFrame++;
				if(arrowFrame >= mGR.arrowImages.length-1)
					arrowDirection = 0;
			}
		}
		for(i = 0;i < mGR.pins.length;i++)
		{
			// Knocked pins that are falling are drawn before the ball and floor, which are then
			// painted over them.
			if(mGR.pins[i].frame > 0 && mGR.pins[i].velY < 0 && mGR.state == 3)
				g.drawImage(mGR.pinFrames[(mGR.pins[i].frameRow%mGR.pinFrames.length)][((mGR.pins[i].frame-1)%5)], (int)(mGR.pins[i].posX*mGR.screenWidth), (int)(mGR.pins[i].posY*mGR.screenHeight),Graphics.HCENTER|Graphics.VCENTER); 

		}
		// A negative velocityY means the ball is coming back. It is drawn here so the floor images
		// painted next cover it.
		if(mGR.ball.velocityY < 0)
			g.drawImage(mGR.ballImages[ballCnt%mGR.ballImages.length], (int)(mGR.ball.posX*mGR.screenWidth), (int)(mGR.ball.posY*mGR.screenHeight),Graphics.HCENTER|Graphics.VCENTER);

		g.drawImage(mGR.hangerImages[0], (int)(mGR.centerSprite.x*mGR.screenWidth), (int)(mGR.centerSprite.y*mGR.screenHeight),Graphics.HCENTER|Graphics.VCENTER);

		// floorImages[0] is drawn 7 px down from the top corner, and floorImages[1] is centred at
		// the bottom, also 7 px lower.
		g.drawImage(mGR.floorImages[0], 0, 7,Graphics.LEFT|Graphics.TOP);

		if(mGR.ball.inGutter)
			g.drawImage(mGR.ballImages[ballCnt%mGR.ballImages.length], (int)(mGR.ball.posX*mGR.screenWidth), (int)(mGR.ball.posY*mGR.screenHeight),Graphics.HCENTER|Graphics.VCENTER);
		g.drawImage(mGR.floorImages[1], (int)mGR.screenWidth/2, (int)mGR.screenHeight-(mGR.floorImages[1].getHeight()/2) + 7,Graphics.HCENTER|Graphics.VCENTER);
		for(i = 0;i < mGR.pins.length;i++)
		{
			if(mGR.pins[i].frame > 0)
			{
				// A knocked pin that is not flying, not rising and not stopped moves to the next
				// pinFrames row on each paint. Standing pins get a shadow one pin height below
				// them, except during steps 2 and 6 while the rack moves.
				if(mGR.pins[i].phase == 0 && mGR.pins[i].velY <= 0 && mGR.pins[i].stopped == 0)
					mGR.pins[i].frameRow ++;
			}
			else
				if(mGR.centerSprite.Img != 2 && mGR.centerSprite.Img != 6)
				g.drawImage(mGR.pinShadowImage, (int)(mGR.pins[i].posX*mGR.screenWidth), (int)(mGR.pins[i].posY*mGR.screenHeight) + (mGR.pinImage.getHeight()),Graphics.HCENTER|Graphics.VCENTER);
		}
		for(i = 0;i < mGR.pins.length;i++)
		{
			if(mGR.pins[i].frame > 0)
			{
				// Knocked pins in this pass appear only on screen 3, so a paused lane shows
				// standing pins only.
				if(mGR.pins[i].phase == 0 && mGR.pins[i].velY <= 0 && mGR.state == 3)
					g.drawImage(mGR.pinFrames[(mGR.pins[i].frameRow%mGR.pinFrames.length)][((mGR.pins[i].frame-1)%5)], (int)(mGR.pins[i].posX*mGR.screenWidth), (int)(mGR.pins[i].posY*mGR.screenHeight),Graphics.HCENTER|Graphics.VCENTER); 

			}
			else
				g.drawImage(mGR.pinImage, (int)(mGR.pins[i].posX*mGR.screenWidth), (int)(mGR.pins[i].posY*mGR.screenHeight),Graphics.HCENTER|Graphics.VCENTER);
		}	
		g.drawImage(mGR.hangerImages[0], (int)(mGR.centerSprite.x*mGR.screenWidth), (int)(mGR.centerSprite.y*mGR.screenHeight),Graphics.HCENTER|Graphics.VCENTER);

		// The small rack in the corner marks each standing pin at a fixed spot, shifted 10 px left
		// and 15 px up.
		for(i = 0;i < mGR.pins.length;i++)
		{
			int dy = 15;
			int dx = 10;
			if(mGR.pins[i].frame == 0)
				switch(i)
				{
				case 0:
					g.drawImage(mGR.pinboardImage, (int)(0.08500001f*mGR.screenWidth)-dx, (int)(0.2975f*mGR.screenHeight)-dy,Graphics.HCENTER|Graphics.VCENTER);
					break;
				case 1:
					g.drawImage(mGR.pinboardImage, (int)(0.13100001f*mGR.screenWidth)-dx, (int)(0.2975f*mGR.screenHeight)-dy,Graphics.HCENTER|Graphics.VCENTER);
					break;
				case 2:
					g.drawImage(mGR.pinboardImage, (int)(0.174f*mGR.screenWidth)-dx, (int)(0.2975f*mGR.screenHeight)-dy,Graphics.HCENTER|Graphics.VCENTER);
					break;
				case 3:
					g.drawImage(mGR.pinboardImage, (int)(0.22f*mGR.screenWidth)-dx, (int)(0.2975f*mGR.screenHeight)-dy,Graphics.HCENTER|Graphics.VCENTER);
					break;
				case 4:
					g.drawImage(mGR.pinboardImage, (int)(0.10749999999999998*mGR.screenWidth)-dx, (int)(0.325f*mGR.screenHeight)-dy,Graphics.HCENTER|Graphics.VCENTER);
					break;
				case 5:
					g.drawImage(mGR.pinboardImage, (int)(0.15250000000000002*mGR.screenWidth)-dx, (int)(0.325f*mGR.screenHeight)-dy,Graphics.HCENTER|Graphics.VCENTER);
					break;
				case 6:
					g.drawImage(mGR.pinboardImage, (int)(0.195*mGR.screenWidth)-dx, (int)(0.325f*mGR.screenHeight)-dy,Graphics.HCENTER|Graphics.VCENTER);
					break;
				case 7:
					g.drawImage(mGR.pinboardImage, (int)(0.12900001f*mGR.screenWidth)-dx, (int)(0.35500002f*mGR.screenHeight)-dy,Graphics.HCENTER|Graphics.VCENTER);
					break;
				case 8:
					g.drawImage(mGR.pinboardImage, (int)(0.17199999f*mGR.screenWidth)-dx, (int)(0.35500002f*mGR.screenHeight)-dy,Graphics.HCENTER|Graphics.VCENTER);
					break;
				case 9:
					g.drawImage(mGR.pinboardImage, (int)(0.1525f*mGR.screenWidth)-dx, (int)(0.385f*mGR.screenHeight)-dy,Graphics.HCENTER|Graphics.VCENTER);
					break;
				}
		}
		g.drawImage(mGR.scoreboardImage, 0, 0,Graphics.LEFT|Graphics.TOP);
		// A ball moving up is drawn over the scoreboard. A resting ball (velocityY 0) is drawn
		// with its first frame, with the aim arrow above it on screen 3.
		if(mGR.ball.velocityY >= 0  && !mGR.ball.inGutter)
		{
			if(mGR.ball.velocityY != 0)
				g.drawImage(mGR.ballImages[ballCnt%mGR.ballImages.length], (int)(mGR.ball.posX*mGR.screenWidth), (int)(mGR.ball.posY*mGR.screenHeight),Graphics.HCENTER|Graphics.VCENTER);
			else
			{
				if(mGR.state == 3)
					g.drawImage(mGR.arrowImages[arrowFrame], (int)(mGR.ball.posX*mGR.screenWidth), (int)(mGR.ball.posY*mGR.screenHeight - mGR.arrowImages[arrowFrame].getHeight()/2),Graphics.HCENTER|Graphics.VCENTER); 

				g.drawImage(mGR.ballImages[0], (int)(mGR.ball.posX*mGR.screenWidth), (int)(mGR.ball.posY*mGR.screenHeight),Graphics.HCENTER|Graphics.VCENTER);
			}
		}
		//Score drawing....
		for(i=0;i < 10;i++)
		{
			int dy = 3; 
			// Throw slots 0 to 9 go on the top row at x = (0.1 + 0.2i)/2 of the width, so 0.05 and
			// 0.15 for the first two. Slots 10 to 17 use the same spacing on the second row.
			if(mGR.scores[i] >= 0)
				mGR.drawNumber(g, mGR.scores[i], (int)((0.100000024f+i*0.2f)/2*mGR.screenWidth), (int)(0.034999999999999976*mGR.screenHeight)-dy,true);			
			if(mGR.scores[i+10] >= 0)
			{
				// Slots 18 and 19 use a tighter spacing, at 0.835 and 0.905 of the width. Slot 20
				// follows at 0.96.
				if(i < 8)
					mGR.drawNumber(g, mGR.scores[i+10], (int)((0.100000024f+i*0.2f)/2*mGR.screenWidth), (int)(0.15000000000000002*mGR.screenHeight)-dy-1,true);	
				else
					mGR.drawNumber(g, mGR.scores[i+10], (int)((0.55f+i*0.14f)/2*mGR.screenWidth), (int)(0.15000000000000002*mGR.screenHeight)-dy-1,true);

			}
			// Frame totals 21 to 25 sit on the upper line at (0.185 + 0.4i)/2, which is 0.0925 for
			// frame 1. Totals 26 to 30 start again on the lower line at (0.4i - 1.855)/2, which is
			// 0.0725 for frame 6.
			if(mGR.scores[i+21] >= 0)
			{
				if(i < 5)
					mGR.drawNumber(g, mGR.scores[i+21], (int)((0.185f+i*0.40f)/2*mGR.screenWidth), (int)(0.09999999999999998*mGR.screenHeight)-dy-2, false);
				if(i >= 5)
					mGR.drawNumber(g, mGR.scores[i+21], (int)((-1.855f+i*0.40f)*mGR.screenWidth)/2, (int)(0.21500000000000002*mGR.screenHeight)-dy -2, false);
			}
		}
		if(mGR.scores[20] >= 0)
			mGR.drawNumber(g, mGR.scores[20], (int)(0.96000004f*mGR.screenWidth), (int)(0.15000000000000002*mGR.screenHeight)-4, true);
		// The strike banner stays up while Strike is true. Scount rises each paint and fires one
		// particle burst when it equals 10.
		if(Strike)
		{
			if(popupScale < 1)
				popupScale+=0.05f;
			Scount ++;
			if(Scount >= 10 && Scount < 11)
				starReset(0.5f, 0.5f);
			g.drawImage(mGR.strikeImage, (int)mGR.screenWidth/2, (int)mGR.screenHeight/2,Graphics.HCENTER|Graphics.VCENTER);
		}
		// The spare banner shows while count is below 50. ballreset resets count when it finds the
		// spare, and each gameLogic step raises count by one.
		if(spare && count <50)
		{
			if(popupScale < 1)
				popupScale+=0.05f;
			Scount ++;
			if(Scount >= 10 && Scount < 11)
				starReset(0.5f, 0.5f);
			g.drawImage(mGR.spareImage, (int)mGR.screenWidth/2, (int)mGR.screenHeight/2,Graphics.HCENTER|Graphics.VCENTER);
		}
		if(mGR.ball.inGutter){
			if(popupScale < 1)
				popupScale+=0.05f;
			g.drawImage(mGR.gutterImage, (int)mGR.screenWidth/2, (int)mGR.screenHeight/2,Graphics.HCENTER|Graphics.VCENTER);

		}
		if(mGR.state  == 10)
		{
			count ++;
			// count rises twice a frame but is tested after the first step only. The tested values
			// go up by 2 and hit a multiple of 5 once every 5 frames, so continueImages alternates at
			// that rate.
			if(count %5 ==0)
				Scount ++;
			g.drawImage(mGR.continueImages[Scount%2], (int)(mGR.screenWidth/2),(int)(0.75f*mGR.screenHeight),Graphics.HCENTER|Graphics.VCENTER);
			count ++;
		}
		else
		 { 
			 // The pause button sits bottom-left and the back arrow bottom-right, matching the hit
			 // areas in HandleGame.
			 g.drawImage(mGR.pauseImage, mGR.pauseImage.getWidth()/2, (int)(mGR.screenHeight - (mGR.pauseImage.getHeight()/2)),Graphics.HCENTER|Graphics.VCENTER);
			 
			 g.drawImage(mGR.backArrowImage, (int)(mGR.screenWidth - (mGR.backArrowImage.getWidth()/2)), (int)(mGR.screenHeight - (mGR.backArrowImage.getHeight()/2)),Graphics.HCENTER|Graphics.VCENTER);
		}	
		DrawAnimation(g);

		if(mGR.state  == 3)
			gameLogic();
	}

	/**
	 * Draws six menu rows stacked from h/5 - 15, each one newGameImage height plus 10 px below the
	 * last. The selection bar sits behind row selectedItem (1 to 6), so row 3 is at h/5 - 15 +
	 * 2·height + 20. Particles are drawn last, over the menu.
	 */
	public void DrawMenu(Graphics g) {
		int dx = 60;
		g.drawImage(mGR.backgroundImage, 0,0,Graphics.LEFT|Graphics.TOP);
		switch(mGR.selectedItem)
		{
		case 1:
			g.drawImage(mGR.selectionBar, (int)mGR.screenWidth - mGR.newGameImage.getWidth()-dx, (int)(mGR.screenHeight/5 -15), Graphics.HCENTER | Graphics.VCENTER);
			break;
		case 2:
			g.drawImage(mGR.selectionBar, (int)mGR.screenWidth - mGR.newGameImage.getWidth()-dx, (int)(mGR.screenHeight/5 -15) + mGR.newGameImage.getHeight() + 10, Graphics.HCENTER | Graphics.VCENTER);
			break;
		case 3:
			g.drawImage(mGR.selectionBar, (int)mGR.screenWidth - mGR.newGameImage.getWidth()-dx, (int)(mGR.screenHeight/5 -15)+ 2 * mGR.newGameImage.getHeight() + 20, Graphics.HCENTER | Graphics.VCENTER);
			break;
		case 4:
			g.drawImage(mGR.selectionBar, (int)mGR.screenWidth - mGR.newGameImage.getWidth()-dx, (int)(mGR.screenHeight/5 -15) + 3 * mGR.newGameImage.getHeight() + 30, Graphics.HCENTER | Graphics.VCENTER);
			break;
		case 5:
			g.drawImage(mGR.selectionBar, (int)mGR.screenWidth - mGR.exitImage.getWidth()-dx, (int)(mGR.screenHeight/5 -15) + 4 * mGR.newGameImage.getHeight() + 40, Graphics.HCENTER | Graphics.VCENTER);
			break;
		case 6:
			g.drawImage(mGR.selectionBar, (int)mGR.screenWidth - mGR.exitImage.getWidth()-dx, (int)(mGR.screenHeight/5 -15) + 5 * mGR.newGameImage.getHeight() + 50, Graphics.HCENTER | Graphics.VCENTER);
			break;
		}

		g.drawImage(mGR.newGameImage, (int)mGR.screenWidth - mGR.newGameImage.getWidth() - dx, (int)(mGR.screenHeight/5 -15) , Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(mGR.aboutUsImage, (int)mGR.screenWidth - mGR.newGameImage.getWidth() - dx, (int)(mGR.screenHeight/5 -15) + mGR.newGameImage.getHeight() + 10, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(mGR.helpImage, (int)mGR.screenWidth - mGR.newGameImage.getWidth() - dx, (int)(mGR.screenHeight/5 -15) + 2 * mGR.newGameImage.getHeight() + 20, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(mGR.scoreImage, (int)mGR.screenWidth - mGR.newGameImage.getWidth() - dx, (int)(mGR.screenHeight/5 -15) + 3 * mGR.newGameImage.getHeight() + 30, Graphics.HCENTER | Graphics.VCENTER);
		// Row 5 shows soundImages[0] when sound is on and soundImages[1] when it is off.
		if(mGR.soundOn)
			g.drawImage(mGR.soundImages[0], (int)mGR.screenWidth - mGR.newGameImage.getWidth() - dx, (int)(mGR.screenHeight/5 -15) + 4 * mGR.newGameImage.getHeight() + 40, Graphics.HCENTER | Graphics.VCENTER);
		else
			g.drawImage(mGR.soundImages[1], (int)mGR.screenWidth - mGR.newGameImage.getWidth() - dx, (int)(mGR.screenHeight/5 -15) + 4 * mGR.newGameImage.getHeight() + 40, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(mGR.exitImage, (int)mGR.screenWidth - mGR.exitImage.getWidth() - dx, (int)(mGR.screenHeight/5 -15) + 5 * mGR.newGameImage.getHeight() + 50, Graphics.HCENTER | Graphics.VCENTER);
		DrawAnimation(g);
	}
	/**
	 * Draws the help image slightly above centre over the background, with the back arrow
	 * bottom-right.
	 */
	public void DrawHelp(Graphics g) {
		g.drawImage(mGR.backgroundImage, 0,0,Graphics.LEFT|Graphics.TOP);
		g.drawImage(mGR.helpText, (int)mGR.screenWidth/2,(int)mGR.screenHeight/2-12,Graphics.HCENTER|Graphics.VCENTER);
		g.drawImage(mGR.backArrowImage, (int)(mGR.screenWidth - (mGR.backArrowImage.getWidth()/2)), (int)(mGR.screenHeight - (mGR.backArrowImage.getHeight()/2)),Graphics.HCENTER|Graphics.VCENTER);

	}
	public void DrawAbt(Graphics g) {
		g.drawImage(mGR.backgroundImage, 0,0,Graphics.LEFT|Graphics.TOP);
		g.drawImage(mGR.aboutText, (int)mGR.screenWidth/2,(int)mGR.screenHeight/2,Graphics.HCENTER|Graphics.VCENTER);
		g.drawImage(mGR.backArrowImage, (int)(mGR.screenWidth - (mGR.backArrowImage.getWidth()/2)), (int)(mGR.screenHeight - (mGR.backArrowImage.getHeight()/2)),Graphics.HCENTER|Graphics.VCENTER);
	}
	/**
	 * Shows mGR.highScore as text, centred by an estimate of half a digit image width per
	 * character. Three characters with 20 px digits shift it 15 px left of centre.
	 */
	public void DrawHighScore(Graphics g) {
		g.drawImage(mGR.backgroundImage, 0,0,Graphics.LEFT|Graphics.TOP);
		g.drawImage(mGR.highScoreImage, (int)(mGR.screenWidth/2),(int)(mGR.screenHeight/4),Graphics.HCENTER|Graphics.VCENTER);
		g.drawImage(mGR.backArrowImage, (int)(mGR.screenWidth - (mGR.backArrowImage.getWidth()/2)), (int)(mGR.screenHeight - (mGR.backArrowImage.getHeight()/2)),Graphics.HCENTER|Graphics.VCENTER);
		
	
    	
    	   String strs = ""+ mGR.highScore +"";
    		int dx = strs.length()*(mGR.digitImages[0].getWidth()/2);
    		int dy = 0;

    		Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_PLAIN,Font.SIZE_LARGE);				
    		g.setColor(255,255,255);
    		g.drawString(strs, (int)((mGR.screenWidth)/2 -(dx/2)),
    				(int)((mGR.screenHeight/4)+50 - dy
    						), 0);
   	}
	/**
	 * Uses the same layout to show scores[30], the last frame total, 80 px below the
	 * quarter-height line.
	 */
	public void DrawGameOver(Graphics g) {
		
		g.drawImage(mGR.backgroundImage, 0,0,Graphics.LEFT|Graphics.TOP);

		g.drawImage(mGR.gameOverImage, (int)(mGR.screenWidth/2),(int)(mGR.screenHeight/4),Graphics.HCENTER|Graphics.VCENTER);
		g.drawImage(mGR.yourScoreImage, (int)(mGR.screenWidth/2),(int)(mGR.screenHeight/4)+50,Graphics.HCENTER|Graphics.VCENTER);
		g.drawImage(mGR.backArrowImage, (int)(mGR.screenWidth - (mGR.backArrowImage.getWidth()/2)), (int)(mGR.screenHeight - (mGR.backArrowImage.getHeight()/2)),Graphics.HCENTER|Graphics.VCENTER);
	
    	
 	   String strs = ""+ mGR.scores[30] +"";
 		int dx = strs.length()*(mGR.digitImages[0].getWidth()/2);
 		int dy = 0;

 		Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_PLAIN,Font.SIZE_LARGE);				
 		g.setColor(255,255,255);
 		g.drawString(strs, (int)((mGR.screenWidth)/2 -(dx/2)),
 				(int)((mGR.screenHeight/4)+80 - dy
 						), 0);
	}
	/**
	 * Takes the rectangle by its top-left corner and size. It is true when the circle centre is
	 * within half the size plus radius on each axis, so the region tested is the rectangle grown
	 * by radius on every side. Integer halves round down.
	 */
	boolean intersectCircleRect(int centerX, int centerY, int radius,
			int RectX, int RectY, int RectDX, int RectDY)
	{
		if(abs(centerX - (RectX + RectDX/2)) <= RectDX/2 + radius && abs(centerY - (RectY + RectDY/2)) <= RectDY/2 + radius)
			return true;
		return false;
	}
	int abs(int x)
	{
		return (x > 0 ? x : -x);
	}
	/**
	 * Circles overlap when the rounded-down centre distance from sqrt is less than r1 + r2. Equal
	 * values do not count.
	 */
	boolean cirInrSect(int x1, int y1, int r1, int x2, int y2, int r2)
	{
		int d = sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1)); 
		if (d<r1+r2)
			return true;
		return false;
	}

	/**
	 * The low 16 bits scaled by 500/65536 give 0 to 499, so 0xFFFF gives 499.
	 */
	int get_rand()
	{
		return ((mRand.nextInt() & 0xFFFF) * 500) >> 16;
	}
	float randfloat()
	{
		return mRand.nextFloat();
	}
	/**
	 * nextInt() % 2 is -1, 0 or 1. abs turns that into 0 or 1, and 0 gives false.
	 */
	public boolean  randomBoolean()
	{
		int r = Math.abs(mRand.nextInt() % 2);
        if(r < 1)
        	return false;
		return true;
	}

	// integer square root, rounded down
	int sqrt(int x)
	{
		// Inputs below 3, including 0 and negatives, return 1. Otherwise it tries i = 2, 3 and so
		// on, returning i at an exact square or i - 1 at the first square above x. For 10 it meets
		// 16 at i = 4 and returns 3.
		if (x < 3)
			return 1;
		for (int i = 2; i <= x / 2 + 1; i++)
		{
			if (x == i*i)
				return i;
			else if (x < i*i)
				return i - 1;
		}
		return x;
	}
	/**
	 * Takes the rectangle by centre and half-sizes, as CircRectsOverlap does, and tests the circle
	 * centre on each axis against half-size plus radius. With centre 100, half-width 20 and radius
	 * 5, it accepts x from 75 to 125. This one works in float and CircRectsOverlap in double.
	 */
	boolean CircRectsCollison(float CRX,float CRY,float CRDX,float CRDY,float centerX,float centerY ,float radius)
	{
		if((Math.abs(centerX - CRX ) <= CRDX + radius ) && (Math.abs(centerY - CRY ) <= CRDY + radius)) 
		{
			return true;
		}
		return false;
	}
	boolean CircRectsOverlap(double CRX,double CRY,double CRDX,double CRDY,double centerX,double centerY ,double radius)
	{
		if((Math.abs(centerX - CRX ) <= CRDX + radius ) && (Math.abs(centerY - CRY ) <= CRDY + radius)) 
		{
			return true;
		}
		return false;
	}
	/**
	 * The cross product of AB and AC, divided by the length of AB, gives the distance from C to
	 * the infinite line through A and B. Points beyond the segment ends also hit when they lie
	 * close to that line. A and B must differ, or LAB is 0.
	 */
	boolean LineCircleIntersection(double Ax,double Ay,double Bx,double By,double Cx,double Cy,double R)
	{
		double LAB=Math.sqrt((Bx-Ax)*(Bx-Ax)+(By-Ay)*(By-Ay));
		double d=(Bx-Ax)*(Ay-Cy)-(By-Ay)*(Ax-Cx);
		// distance from C to the line AB
		double Dy=Math.abs(d/LAB);
		if(Dy<R) return true;
		return false;
	}
	/**
	 * Places pin i of the rack, with y as the rack's top offset: gameLogic passes about 0.01 for
	 * the raised rack and 0.3 after lowering. Pin 5, for example, goes to x 0.497 at y + 0.075.
	 */
	void setPin(float y,int i)
	{
		// The rack is rows of 4, 3, 2 and 1 pins, each row lower than the last. Row 0 x values
		// are 0.43, 0.475, 0.52 and 0.565.
		if(i < 4)
			mGR.pins[i].init((0.43f+(i-0)*0.045f), y + 0.06f,0,0);
		else if(i < 7)	
			mGR.pins[i].init((0.45f+(i-4)*0.047f), y + 0.075f,0,0);
		else if(i < 9)	
			mGR.pins[i].init((0.47f+(i-7)*0.06f), y + 0.09f,0,0);
		else
			mGR.pins[i].init((0.495f+(i-9)*0.07f), y + 0.11f,0,0);
	}
	/**
	 * Converts pixels to world fractions. screen2worldY divides by height in the same way.
	 */
	float screen2worldX(float a)
	{
		return(a / mGR.screenWidth);
	}
	float screen2worldY(float a)
	{
		return(a / mGR.screenHeight);
	}
  /**
   * Restarts every particle at (x, y), given as screen fractions. vx falls in -5..5 and vy in
   * -14..14 px per step, from nextInt remainders. A zero in either one keeps that particle hidden
   * by DrawAnimation.
   */
  public void starReset(float x,float y) 
  {
	  int vx  = 0,vy = 0;
	  for(int i=0;i < mGR.particles.length;i++)
	  {
		  if(randomBoolean())
		  {
			 vx  = mRand.nextInt()%6;
			 vy  = mRand.nextInt()%15;

		  }
		  else
		  {
			vx = -mRand.nextInt()%6;
			vy = -mRand.nextInt()%15;
		  }
		  mGR.particles[i].set(x*mGR.screenWidth, y*mGR.screenHeight, vx, vy,mRand.nextInt()%mGR.starImages.length);
	  }
}
	 /**
	  * Returns s plus a remainder below e - s, taken from get_rand and the clock. time is millis
	  * mod 100, or the full clock value when that is 0. With s 2, e 5, time 37 and get_rand 250:
	  * 250 % 37 = 28 and 28 % 3 = 1, so it returns 3.
	  */
	 public float sr(float s, float e)
		{
			long time = System.currentTimeMillis();
			time = time%100;
			time = time%1000;
			if(time <= 0)
				 time = System.currentTimeMillis();

			float n = time*randfloat();

			n = get_rand() % time;
			e -= s;

			e = n % e;
			time/=10;
			return e + s;
		}
	 
	 /**
	  * d is the y offset and e the x offset. It returns ArcTangent.atan(e/d) for d > 0, adds PI
	  * for d < 0, and gives ±PI/2 by the sign of e when d is 0. HandleGame turns the result into
	  * speed, with sin for x and -cos for y.
	  */
	 double GetAngle(double d, double e)
		{
			if(d == 0)
			{
				if(e >= 0)
					return Math.PI / 2;
				else 
					return -Math.PI / 2;
			}
			else if(d > 0)
				return ArcTangent.atan(e / d);
			else
				return ArcTangent.atan(e / d) + Math.PI;
		}
}
