import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class game {
	main mGR;
	int count = 0,ballCnt=0,Scount =0;
	boolean isPDown = false;
	float  px,py;	
	boolean Strike=false,bonus=false;
	int through = 0,blast =0,blast1 =0,ArrCnt,isChange;
	float pupcunt;
	boolean spare = false;
	Random mRand ;

	game(main m) throws IOException
	{
		mGR = m;
		mRand = new Random();
	}

	public void draw(Graphics g) 
	{
		switch(mGR.GameScreen)
		{
		case 1:
			g.drawImage(mGR.mTex_Splash1, (int)mGR.TX/2, (int)mGR.TY/2,3);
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
			// The screen-13 image stays for 81 frames before screen 14.
			count++;
			g.drawImage(mGR.mTexMano, (int)mGR.TX/2, (int)mGR.TY/2,3);
			if(count>80){
				mGR.GameScreen = 14;
				count = 0;
			}
			break;
        case 14:
        	g.setColor(0, 0, 0);
    		g.fillRect(0, 0, mGR.getWidth(), mGR.getHeight());
            g.drawImage(mGR.mTex_banaradd,40, (int)(mGR.TY/10) - 20,Graphics.LEFT|Graphics.TOP);
            g.drawImage(mGR.mTex_download,4, (int)mGR.TY - 35,Graphics.LEFT|Graphics.TOP);
        	g.drawImage(mGR.mTex_skip, (int)mGR.TX - 60, (int)mGR.TY - 35,Graphics.LEFT|Graphics.TOP);
			break;
		}
		System.gc();
		Runtime.getRuntime().gc();  
	}
	boolean HandleGame(int event, int x, int y)
	{	
		int last = mGR.mMenuSel;
		if(event == 0 )
		{
			mGR.mMenuSel = 0;
			if(CircRectsOverlap((1-0.95f)*mGR.TX,0.95f*mGR.TY,mGR.mTex_Pause.getWidth()/2,mGR.mTex_Pause.getWidth()/2,x,y,2))
			{
				mGR.mMenuSel =14;
				// Stars restart only when the selection changes, not on every repeated press over
				// the same button.
				if(last != mGR.mMenuSel)
					starReset(1-0.95f,0.95f);

			}
			if(CircRectsOverlap(0.95f*mGR.TX,0.95f*mGR.TY,mGR.mTex_Pause.getWidth()/2,mGR.mTex_Pause.getWidth()/2,x,y,2))
			{
				mGR.mMenuSel =15;
				if(last != mGR.mMenuSel)
					starReset(0.95f,0.95f);

			}

		}
		else if(event == 2)
		{


			switch(mGR.mMenuSel)
			{
			case 14:
				if(CircRectsOverlap((1-0.95f)*mGR.TX,0.95f*mGR.TY,mGR.mTex_Pause.getWidth()/2,mGR.mTex_Pause.getWidth()/2,x,y,2))
				{
					mGR.GameScreen =10;
					
				}   
				// Sound stops on any release after the mTex_Pause button was selected, even
				// outside it. Screen 10 draws the lane without running gameLogic.
				mGR.SoundStop();
				break;
			case 15:
				if(CircRectsOverlap(0.95f*mGR.TX,0.95f*mGR.TY,mGR.mTex_Pause.getWidth()/2,mGR.mTex_Pause.getWidth()/2,x,y,2))
					mGR.GameScreen = 2;
				break;
			}
			if(mGR.mMenuSel != 0)
			{
				mGR.mMenuSel = 0;
				return true;
			}

		}
		// While a corner button is selected, touches never reach the ball.
		if(mGR.mMenuSel != 0)
			return true;
		switch(event)
		{
		case 0:
			if(mGR.mBall.x < 0.26f)
				mGR.mBall.x = 0.275f;
			if(mGR.mBall.x > 1.24f)
				mGR.mBall.x = 0.725f;
			mGR.mBall.collide = false;
			if(CircRectsOverlap(mGR.mBall.x*mGR.TX,mGR.mBall.y*mGR.TY,mGR.mTex_bowl[0].getWidth()/2,mGR.mTex_bowl[0].getHeight()/2,x,y,1))
				mGR.mBall.collide = true;	
			if(mGR.mBall.y < 0.875 && mGR.mBall.y > 0.975f)
				mGR.mBall.ballset = false;
			break;
		case 1:
			if(!mGR.mBall.ballset)
				if(mGR.mBall.collide)
				{
					// Dragging moves the ball sideways only while the touch is in the bottom fifth
					// of the screen. x is then held within 0.275..0.725.
					if(screen2worldY(y) > 0.8f && mGR.mBall.x > 0.26f && mGR.mBall.x < 0.74f)
						mGR.mBall.x = screen2worldX(x);
					if(mGR.mBall.x < 0.26)
						mGR.mBall.x = 0.275f;
					if(mGR.mBall.x > 0.74)
						mGR.mBall.x = 0.725f;
				}
				else
					return true;
			break;
		case 2:
			if(!mGR.mBall.ballset)
				if(mGR.mBall.collide)
				{
					// A throw needs the release to be at least 0.1 of the screen height above the
					// ball. Shorter or downward drags leave the ball waiting.
					if(mGR.mBall.y > screen2worldY(y) +0.1f)
					{
						double temp_x,temp_y,ang;
						temp_x = (double)x - (double)mGR.mBall.x*(double)mGR.TX;
						temp_y = (double)y - (double)mGR.mBall.y*(double)mGR.TY;

						// GetAngle(dy, dx) adds π when the release is above the ball. Speed is
						// always 0.03 a frame; only the direction depends on the drag. Straight up
						// gives angle π, so vy is 0.03 and vx is 0. Up-right at 45° gives 3π/4, so
						// vx and vy are both about 0.021.
						ang = GetAngle(temp_y, temp_x);

						mGR.mBall.vy = -Math.cos(ang)*0.03;
						mGR.mBall.vx = Math.sin(ang)*0.03;

						mGR.mHengar.y = 0;
						ballCnt = 0;
						mGR.mBall.ballset = true;
						through ++;
						mGR.SoundPlay(1);
					}
				}
				else
					return true;
			break;
		}		
		return true;
	} 

	boolean HandleGameOver(int event, int x, int y)
	{
		int last = mGR.mMenuSel;
		if(event == 0 )
		{
			mGR.mMenuSel = 0;
			if(CircRectsCollison(0.95f*mGR.TX,0.95f*mGR.TY,mGR.mTex_Select.getWidth()/2,mGR.mTex_Select.getHeight()/2,x,y,5))
			{
				mGR.mMenuSel =1;
				if(last != mGR.mMenuSel)
					starReset(0.95f,0.95f);
			}

		}
		else if(event == 2)
		{
			switch(mGR.mMenuSel)
			{
			case 1:
				if(CircRectsCollison(0.95f*mGR.TX,0.95f*mGR.TY,mGR.mTex_Select.getWidth()/2,mGR.mTex_Select.getHeight()/2,x,y,5))
					mGR.GameScreen = 2;
				break;
			}
			if(mGR.mMenuSel != 0)
			{
				mGR.mMenuSel = 0;				
			}
			mGR.mMenuSel = 0;
		}
		return true;
	}
	
	boolean HandleGameadd(int event, int x, int y)
	{
		if(CircRectsCollison(0,0.95f*mGR.TY,mGR.mTex_Select.getWidth()/2+10,mGR.mTex_Select.getHeight()/2,x,y,5))
		{
			
		}

		if(CircRectsCollison(0.95f*mGR.TX,0.95f*mGR.TY,mGR.mTex_Select.getWidth()/2-40,mGR.mTex_Select.getHeight()/2,x,y,5))
		{
			// Any event type on the right-hand button goes to screen 1. The left one acts only on
			// release.
			mGR.GameScreen = 1;
		}
		if(event == 2)
		{
			if(CircRectsCollison(0,0.95f*mGR.TY,mGR.mTex_Select.getWidth()/2+10,mGR.mTex_Select.getHeight()/2,x,y,5))
			{
				mGR.MoreGames();
			}
			if(CircRectsCollison(0.95f*mGR.TX,0.95f*mGR.TY,mGR.mTex_Select.getWidth()/2-40,mGR.mTex_Select.getHeight()/2,x,y,5))
			{
				mGR.GameScreen = 1;
			}
		}
		return true;
	}
	boolean HandlePause(int event, int x, int y)
	{
		int last = mGR.mMenuSel;
		if(event == 0 )
		{
			mGR.mMenuSel = 0;
			if(CircRectsCollison(mGR.TX/2,0.75f*mGR.TY,mGR.mTex_Start[0].getWidth()/2,mGR.mTex_Start[0].getHeight()/2,x,y,5))
			{
				mGR.mMenuSel =1;
				if(last != mGR.mMenuSel)
					starReset(0.5f,0.75f);
			}

		}
		else if(event == 2)
		{
			switch(mGR.mMenuSel)
			{
			case 1:
				if(CircRectsCollison(mGR.TX/2,0.75f*mGR.TY,mGR.mTex_Start[0].getWidth()/2,mGR.mTex_Start[0].getHeight()/2,x,y,5))
					mGR.GameScreen = 3;
				break;
			}
			mGR.mMenuSel = 0;
		}
		return true;
	}

	boolean HandleHighScore(int event, int x, int y)
	{
		int last = mGR.mMenuSel;
		 
		if(event == 0 )
		{
			mGR.mMenuSel = 0;
			if(CircRectsCollison(0.95f*mGR.TX,0.95f*mGR.TY,mGR.mTex_Select.getWidth()/2,mGR.mTex_Select.getHeight()/2,x,y,5))
			{
				mGR.mMenuSel =1;
				if(last != mGR.mMenuSel)
					starReset(0.95f,0.95f);
			}
		}
		else if(event == 2)
		{
			switch(mGR.mMenuSel)
			{
			case 1:
				if(CircRectsCollison(0.95f*mGR.TX,0.95f*mGR.TY,mGR.mTex_Select.getWidth()/2,mGR.mTex_Select.getHeight()/2,x,y,5))
					mGR.GameScreen = 2;
				break;
			}
			mGR.mMenuSel = 0;
		}
		return true;
	}

	boolean HandleHelp(int event, int x, int y)
	{
		return true;
	}

	boolean HandleAboutus(int event, int x, int y)
	{
		int last = mGR.mMenuSel;
		if(event == 0 )
		{
			mGR.mMenuSel = 0;
			if(CircRectsCollison(0.95f*mGR.TX,0.95f*mGR.TY,mGR.mTex_Select.getWidth()/2,mGR.mTex_Select.getHeight()/2,x,y,5))
			{
				mGR.mMenuSel =1;
				if(last != mGR.mMenuSel)
					starReset(0.95f,0.95f);

			}

		}
		else if(event == 2)
		{


			switch(mGR.mMenuSel)
			{
			case 1:
				mGR.GameScreen = 2;
				break;
			}
			mGR.mMenuSel = 0;
		}
		return true;
	}

	void gamereset()
	{
		mGR.reset();
		isPDown = false;
		bonus = false;
		Strike = false;
		through = 0;
		blast1 = 0;
		blast = 0;
		spare = false;
		isChange = 0;
		// ArrCnt starts at the last mTex_Arrow frame and counts down first.
		ArrCnt = mGR.mTex_Arrow.length-1;
	}
	void ballreset()
	{
		int val = 0;
		mGR.mBall.set(0.5, 1.4f,0,0);
		mGR.mBall.ballset = true;
		// Throw n (through, counted from 1) stores its pin count in mBScore[n-1], so slots 0..20
		// hold up to 21 throws. This needs through >= 1.
		mGR.mBScore[through -1] = blast;
		System.out.println("In Ball Reset");
		isChange = 0;
		ArrCnt = mGR.mTex_Arrow.length-1;
		if(through%2 == 0)
			if(blast1+blast == 10)
			{
				if(through > 19)
					bonus = true;
				spare = true;
				pupcunt = 0.1f;
				count = 0;
				Scount = 0;
				// On the second ball of a frame (even through), a total of 10 stores 11 in the
				// slot instead of the count. count and Scount restart the spare banner timing in
				// DrawGamePlay.
				mGR.mBScore[through -1] = 11;
			}
		blast1 = blast;
		// Frame totals live in mBScore[21..30], frame k at 20+k. Pending strikes are settled only
		// when this throw set no strike, bonus is false and the frame's second ball has been
		// thrown, or always after throw 21.
		if((!Strike && !bonus && through%2 ==0) || through == 21 )
		{
			// settle pending strikes, stopping at the first empty slot
			for(int i = 0;i < mGR.strick.length && mGR.strick[i] != 0; i++)
			{
				int point = 0;
				for(int j = i;j < mGR.strick.length;j++)
				{
					if(mGR.strick[j] != 0)
						point += 10;
					else
					{
						val = 0;
						if(mGR.mBScore[mGR.strick[i] -1 ] > 0 && mGR.strick[i] > 21)
							val += mGR.mBScore[mGR.strick[i] -1 ];
						// point counts the consecutive pending strikes from i onward, 10 each.
						// Three or more cap that frame at 30 plus the previous frame total.
						if(point > 29){
							mGR.mBScore[mGR.strick[i]] = 30 + val;
						}
						else
						{
							if(mGR.mBScore[through - 2] > 0)
								val +=mGR.mBScore[through - 2];
							// Worked example: a strike in frame 1 (strick 21) followed by 3 and 4.
							// At through 4, point is 10, mBScore[2] adds 3 and blast adds 4, so
							// mBScore[21] = 17. The open-frame step below then gives mBScore[22] =
							// 4 + 3 + 17 = 24.
							mGR.mBScore[mGR.strick[i]] = point + val + blast;
						}
						break;
					}

				}
			}
			// All pending strikes are cleared together, so each one has to be settled in the loop
			// above first.
			for(int i = 0;i < mGR.strick.length; i++)										
				mGR.strick[i]  = 0;
			if(through%2 == 0 && !spare)
			{
				val = 0;
				// Frame 1 (through 2, slot 21) has no earlier total to add. Later frames add the
				// previous frame's slot.
				if(((through/2) +20) > 21)
					val =mGR.mBScore[(through/2) +19];  
				mGR.mBScore[(through/2) +20] = blast +mGR.mBScore[through - 2] +val;
			}
		}
		else
			if((through%2 == 1 && spare))
		{
			// A spare is settled on the first ball of the next frame as 10 plus that ball plus the
			// previous total. It is written to the spare frame's slot, e.g. through 3 writes slot
			// 21.
			spare = false;
			val = 0;
			if(mGR.mBScore[(through/2) +19] >0)
				val += mGR.mBScore[(through/2) +19];
			mGR.mBScore[(through/2) +20] = blast+ 10 + val;
		}

		// After throw 21, slots 28..30 that are still -1, and slot 31, are filled, each 20 above
		// the slot before it.
		if(through >= 21 && mGR.mBScore[31] == -1)
		{
			if(mGR.mBScore[28] == -1)
				mGR.mBScore[28] = mGR.mBScore[27]+20;
			if(mGR.mBScore[29] == -1)
				mGR.mBScore[29] = mGR.mBScore[28]+20;
			if(mGR.mBScore[30] == -1)
				mGR.mBScore[30] = mGR.mBScore[29]+20;
			mGR.mBScore[31] = mGR.mBScore[30] + 20;
		}
		// 300 is the ceiling for slots 30 and 31.
		if(mGR.mBScore[31] > 300)
			mGR.mBScore[31] =  300;
		if(mGR.mBScore[30] > 300)
			mGR.mBScore[30] =  300;
		mGR.mHengar.set(0.5f,0.05f,0,0.028f,1); 
		blast = 0;
		// A strike on the first ball of frames 1..9 skips the frame's second throw. through moves
		// on to the next odd value, and the skipped slot is left as it was.
		if((through%2)==1 && Strike && through < 19)
			through++;
	}
	void gameLogic()
	{
		count++;
		ballCnt++;
		if(mGR.mBall.y < 0.3 && !mGR.mBall.isDown )
		{
			mGR.mBall.isDown = true;
			mGR.mBall.vy = 0;
		}
		if(isChange == 0)
		{
			// ArrCnt swings between 0 and mTex_Arrow.length-1. DrawGamePlay steps it the same way
			// on screen 3, so it moves two frames per drawn frame.
			ArrCnt--;
			if(ArrCnt <=0)
				isChange = 1;
		}
		else
			if(isChange == 1)
		{
			ArrCnt++;
			if(ArrCnt >= mGR.mTex_Arrow.length-1)
				isChange = 0;
		}
		if(mGR.mBall.isDown )
		{
			mGR.mBall.vy -= 0.02f;
			if(mGR.mBall.y > 0.32)
			{
				ballreset();
			}
		}
		else
			if(mGR.mBall.vy > 0.01f && !mGR.mBall.tuch2)
		{
		}

		for(int i = 0;i < mGR.mGuli.length;i++)
		{
			if(CircRectsOverlap(mGR.mGuli[i].x,mGR.mGuli[i].y,(mGR.mTex_Guli.getWidth()/mGR.TX)/2,(mGR.mTex_Guli.getHeight()/mGR.TY)/2,mGR.mBall.x,mGR.mBall.y,(mGR.mTex_bowl[0].getWidth()/mGR.TX)/8))
			{
				// An entry is hit at most once: only while isTuch is 0, the ball is not in the
				// gutter and it is still moving up.
				if(mGR.mGuli[i].isTuch == 0 && !mGR.mBall.tuch && mGR.mBall.vy > 0)
				{
					mGR.SoundPlay(0);
					if(randomBoolean())
					{
						mGR.mGuli[i].vy = 0.05f;
						mGR.mGuli[i].isGoback = 1;
					}
					// Java % keeps the sign of nextInt, hence Math.abs, so count is 0..9.
					mGR.mGuli[i].count = Math.abs(mRand.nextInt()%10);
					mGR.mGuli[i].isTuch = 1;
					mGR.mGuli[i].BallNo = Math.abs(mRand.nextInt()%mGR.mTex_GTuch.length);
					
					if(mGR.mBall.x > mGR.mGuli[i].x)
					{
						mGR.mGuli[i].vx = randfloat()* 0.1f;
					}
					else
					{
						mGR.mGuli[i].vx = -randfloat()*0.1f;
					}
					blast ++;
					// a hit in the middle of the lane knocks down every pin
					if(mGR.mBall.x > 0.495f && mGR.mBall.x < 0.505f)
					{
						mGR.SoundPlay(3);
						for(int j=0;j < mGR.strick.length;j++)
						{
							// Only the first ball of a frame records a strike, except through 20
							// when the previous throw was a 10.
							if(mGR.strick[j] == 0 && (through%2 == 1 || (blast1 == 10 && through == 20)))
							{
								if(through > 18)
									bonus = true;
								Strike = true;
								pupcunt = 0.1f;
								Scount = 0;
								// The value stored is the frame-total index. An odd through gives
								// through/2+21, e.g. 3 gives 22. through 20 gives 30.
								mGR.strick[j] = (through /2) + 21;
								if(through%2 == 0)
									mGR.strick[j]  = (through /2) + 20;
								break;
							}
						}
						for(int j=0;j < mGR.mGuli.length;j++)
						{
							if(mGR.mGuli[j].isTuch == 0)
							{
								blast ++;
								if(randomBoolean())
								{
									mGR.mGuli[j].vy = 0.05f;
									mGR.mGuli[j].isGoback = 1;
								}
								// nextInt()%4 is -3..3, adding 1 gives -2..4, so count here is
								// 0..4.
								mGR.mGuli[j].count = Math.abs(mRand.nextInt()%4+1);
								mGR.mGuli[j].isTuch = 1;
								mGR.mGuli[j].BallNo = Math.abs(mRand.nextInt()%mGR.mTex_GTuch.length);

								// The direction for every entry j follows which side of entry i
								// the ball was on.
								if(mGR.mBall.x > mGR.mGuli[i].x)
								{
									mGR.mGuli[j].vx = randfloat()*0.1f;
								}
								else
								{
									mGR.mGuli[j].vx = -randfloat()*0.1f;
								}
							}
						}
					}
				}
			}
			// mHengar.Img steps 1→2→3→4→5→6→7→0. In 2, standing entries rise with it to y 0.01. In
			// 6 they are lowered to 0.375.
			if(mGR.mHengar.Img == 2 && mGR.mGuli[i].isTuch == 0)
			{
				if(mGR.mGuli[i].y > 0.00999999f)
					mGR.mGuli[i].y -= mGR.mHengar.vy;
				else
					mGR.mHengar.Img = 3;
			}
			if(mGR.mHengar.Img == 6 && mGR.mGuli[i].isTuch == 0)
			{
				if(mGR.mGuli[i].y < 0.375)
					mGR.mGuli[i].y += mGR.mHengar.vy;
				else
				{
					mGR.mHengar.Img = 7;
					mGR.mBall.set(0.5, 0.9f,0,0);
					for(int j=0;j < mGR.mGuli.length;j++)
						if(mGR.mGuli[j].isTuch == 0)
						guliSet(0.3f,j);
					// The game ends when the lowering finishes after throw 20 with bonus false, or
					// after throw 21. mBScore[30] is the score compared and saved.
					if((through == 20 && !bonus)|| through == 21)
					{
						if(mGR.mHScore < mGR.mBScore[30])
						{
							mGR.mHScore = mGR.mBScore[30];
							mGR.HighScoreWrite(""+mGR.mBScore[30]);
						}
						mGR.GameScreen = 11;
					}
				}
			}
			if(mGR.mHengar.Img == 4 && mGR.mGuli[i].isTuch != 0 && mGR.mGuli[i].isGoback == 0)
			{
				// isTuch 20 marks an entry that has been swept. From then on it is parked at y
				// -11.
				mGR.mGuli[i].isTuch = 20;
				if(mGR.mGuli[i].y < 0.495f)
					mGR.mGuli[i].y -= mGR.mHengar.vy;
				else
					mGR.mHengar.Img = 5;
			}
			if(mGR.mHengar.Img == 5 && mGR.mGuli[i].isTuch != 0)
			{
				mGR.mGuli[i].isGoback = 1;
				mGR.mGuli[i].y -= -mGR.mHengar.vy;
			}

			if(mGR.mGuli[i].isTuch > 0)
			{
				if(mGR.mGuli[i].isTuch < 20)
				{
					// isTuch stops at 5 because (isTuch-1)%5 picks its mTex_GTuch frame in
					// DrawGamePlay.
					if(mGR.mGuli[i].isTuch < 5)
						mGR.mGuli[i].isTuch ++; 
					if((mGR.mGuli[i].y < 0.26 && mGR.mGuli[i].isTuch < mGR.mGuli[i].count)|| mGR.mGuli[i].isGoback ==1)
						mGR.mGuli[i].y += mGR.mGuli[i].vy;
					if((mGR.mGuli[i].x > 0.45 && mGR.mGuli[i].x < 0.5f && mGR.mGuli[i].isTuch < mGR.mGuli[i].count))
						mGR.mGuli[i].x += mGR.mGuli[i].vx;
					else
						mGR.mGuli[i].isStop = 1;
					mGR.mGuli[i].vy -= 0.008f;
				}
				else
					mGR.mGuli[i].y = -11;
			}
		}
		if(mGR.mHengar.Img == 2)
		{
			mGR.mHengar.y -= mGR.mHengar.vy;
			if(mGR.mHengar.y < 0.00999999f)
				mGR.mHengar.Img = 3;
		}
		if((mGR.mHengar.Img == 4)||(mGR.mHengar.Img == 5)||(mGR.mHengar.Img == 7))
		{
			mGR.mHengar.y -= mGR.mHengar.vy;
			if(mGR.mHengar.y < 0.00999999f)
			{
				if(mGR.mHengar.Img == 7)
					mGR.mHengar.Img = 0;
				else
					if(mGR.mHengar.Img == 4)
					mGR.mHengar.Img = 5;
				else
				{
					mGR.mHengar.Img = 6;
					// Entries return to the rack after a frame's second ball or a strike. After a
					// first ball, the knocked ones stay away.
					if(through%2 == 0 || Strike)
					{
					for(int j=0;j < mGR.mGuli.length;j++)
						guliSet(0.00999999f,j);
					}
					Strike = false;
				}
			}
		}
		if((mGR.mHengar.Img == 1))
		{
			if(mGR.mHengar.y < 0.225f)
				mGR.mHengar.y += mGR.mHengar.vy;
			else
				mGR.mHengar.Img = 2;
		}
		if((mGR.mHengar.Img == 3))
		{
			if(mGR.mHengar.y < 0.22499999999999998)
				mGR.mHengar.y += mGR.mHengar.vy;
			else
				mGR.mHengar.Img = 4;
		}
		if((mGR.mHengar.Img == 6))
			mGR.mHengar.y += mGR.mHengar.vy;
		// gutter edges of the lane
		if(LineCircleIntersection(0.180,0.90f,0.35,0.35f,mGR.mBall.x,mGR.mBall.y,0.05) && !mGR.mBall.tuch2)
		{
			mGR.mBall.tuch2 = true;
			mGR.mBall.vx = 0.003f;
			mGR.mBall.vy = 0.008f;
			// tuch2 lets the edges react only once per throw. The gutter flag and sound also need
			// y above 0.4.
			if(mGR.mBall.y > 0.4)
			{	
				mGR.mBall.tuch = true;
				pupcunt = 0.1f;
				mGR.SoundPlay(2);
			}
		}
		if(LineCircleIntersection(0.850,0.90f,0.62f,0.35f,mGR.mBall.x,mGR.mBall.y,0.06) && !mGR.mBall.tuch2)
		{
			mGR.mBall.tuch2 = true;
			mGR.mBall.vx = -0.003f;
			mGR.mBall.vy = 0.008f;
			if(mGR.mBall.y > 0.4)
			{	
				mGR.mBall.tuch = true;
				pupcunt = 0.1f;
				mGR.SoundPlay(2);
			}
		}
		mGR.mBall.x += mGR.mBall.vx;
		mGR.mBall.y -= mGR.mBall.vy;
	}
	void	DrawAnimation(Graphics g)
	{
		for(int i=0;i < mGR.mAnimation.length;i++)
		{
			// An entry with vx or vy of 0 is neither drawn nor updated.
			if(mGR.mAnimation[i].vx !=0 && mGR.mAnimation[i].vy != 0)
			{
				if(mGR.mAnimation[i].x > 0)
					g.drawImage(mGR.mTex_Star[i%mGR.mTex_Star.length], (int)mGR.mAnimation[i].x, (int)mGR.mAnimation[i].y,Graphics.HCENTER|Graphics.VCENTER);
				mGR.mAnimation[i].update();
			}
		}
	}



	void DrawGamePlay(Graphics g){
		int	 i;
		// ballCnt keeps rising in gameLogic, so it is held at the last mTex_bowl frame here.
		if(ballCnt > mGR.mTex_bowl.length-1)
			ballCnt = mGR.mTex_bowl.length-1;
		if(mGR.GameScreen == 3)
		{
			if(isChange == 0)
			{
				ArrCnt--;
				if(ArrCnt <=0)
					isChange = 1;
			}
			else
				if(isChange == 1)
			{
				ArrCnt++;
				if(ArrCnt >= mGR.mTex_Arrow.length-1)
					isChange = 0;
			}
		}
		for(i = 0;i < mGR.mGuli.length;i++)
		{
			// Knocked entries that are falling are drawn before the ball and floor, which are then
			// painted over them.
			if(mGR.mGuli[i].isTuch > 0 && mGR.mGuli[i].vy < 0 && mGR.GameScreen == 3)
				g.drawImage(mGR.mTex_GTuch[(mGR.mGuli[i].BallNo%mGR.mTex_GTuch.length)][((mGR.mGuli[i].isTuch-1)%5)], (int)(mGR.mGuli[i].x*mGR.TX), (int)(mGR.mGuli[i].y*mGR.TY),Graphics.HCENTER|Graphics.VCENTER); 

		}
		if(mGR.mBall.vy < 0)
			g.drawImage(mGR.mTex_bowl[ballCnt%mGR.mTex_bowl.length], (int)(mGR.mBall.x*mGR.TX), (int)(mGR.mBall.y*mGR.TY),Graphics.HCENTER|Graphics.VCENTER);

		g.drawImage(mGR.mTex_Hanger[0], (int)(mGR.mHengar.x*mGR.TX), (int)(mGR.mHengar.y*mGR.TY),Graphics.HCENTER|Graphics.VCENTER);

		g.drawImage(mGR.mTex_Floor[0], 0, 7,20);

		if(mGR.mBall.tuch)
			g.drawImage(mGR.mTex_bowl[ballCnt%mGR.mTex_bowl.length], (int)(mGR.mBall.x*mGR.TX), (int)(mGR.mBall.y*mGR.TY),Graphics.HCENTER|Graphics.VCENTER);
		g.drawImage(mGR.mTex_Floor[1], (int)mGR.TX/2, (int)mGR.TY-(mGR.mTex_Floor[1].getHeight()/2) + 7,Graphics.HCENTER|Graphics.VCENTER);
		for(i = 0;i < mGR.mGuli.length;i++)
		{
			if(mGR.mGuli[i].isTuch > 0)
			{
				if(mGR.mGuli[i].isGoback == 0 && mGR.mGuli[i].vy <= 0 && mGR.mGuli[i].isStop == 0)
					mGR.mGuli[i].BallNo ++;
			}
			else
				if(mGR.mHengar.Img != 2 && mGR.mHengar.Img != 6)
				g.drawImage(mGR.mTex_GuliShadow, (int)(mGR.mGuli[i].x*mGR.TX), (int)(mGR.mGuli[i].y*mGR.TY) + (mGR.mTex_Guli.getHeight()),Graphics.HCENTER|Graphics.VCENTER);
		}
		for(i = 0;i < mGR.mGuli.length;i++)
		{
			if(mGR.mGuli[i].isTuch > 0)
			{
				if(mGR.mGuli[i].isGoback == 0 && mGR.mGuli[i].vy <= 0 && mGR.GameScreen == 3)
					g.drawImage(mGR.mTex_GTuch[(mGR.mGuli[i].BallNo%mGR.mTex_GTuch.length)][((mGR.mGuli[i].isTuch-1)%5)], (int)(mGR.mGuli[i].x*mGR.TX), (int)(mGR.mGuli[i].y*mGR.TY),Graphics.HCENTER|Graphics.VCENTER); 

			}
			else
				g.drawImage(mGR.mTex_Guli, (int)(mGR.mGuli[i].x*mGR.TX), (int)(mGR.mGuli[i].y*mGR.TY),Graphics.HCENTER|Graphics.VCENTER);
		}	
		g.drawImage(mGR.mTex_Hanger[0], (int)(mGR.mHengar.x*mGR.TX), (int)(mGR.mHengar.y*mGR.TY),Graphics.HCENTER|Graphics.VCENTER);

		for(i = 0;i < mGR.mGuli.length;i++)
		{
			int dy = 15;
			int dx = 10;
			if(mGR.mGuli[i].isTuch == 0)
				switch(i)
				{
				case 0:
					g.drawImage(mGR.mTex_pin, (int)(0.08500001f*mGR.TX)-dx, (int)(0.2975f*mGR.TY)-dy, 3);
					break;
				case 1:
					g.drawImage(mGR.mTex_pin, (int)(0.13100001f*mGR.TX)-dx, (int)(0.2975f*mGR.TY)-dy, 3);
					break;
				case 2:
					g.drawImage(mGR.mTex_pin, (int)(0.174f*mGR.TX)-dx, (int)(0.2975f*mGR.TY)-dy, 3);
					break;
				case 3:
					g.drawImage(mGR.mTex_pin, (int)(0.22f*mGR.TX)-dx, (int)(0.2975f*mGR.TY)-dy, 3);
					break;
				case 4:
					g.drawImage(mGR.mTex_pin, (int)(0.10749999999999998*mGR.TX)-dx, (int)(0.325f*mGR.TY)-dy, 3);
					break;
				case 5:
					g.drawImage(mGR.mTex_pin, (int)(0.15250000000000002*mGR.TX)-dx, (int)(0.325f*mGR.TY)-dy, 3);
					break;
				case 6:
					g.drawImage(mGR.mTex_pin, (int)(0.195*mGR.TX)-dx, (int)(0.325f*mGR.TY)-dy, 3);
					break;
				case 7:
					g.drawImage(mGR.mTex_pin, (int)(0.12900001f*mGR.TX)-dx, (int)(0.35500002f*mGR.TY)-dy, 3);
					break;
				case 8:
					g.drawImage(mGR.mTex_pin, (int)(0.17199999f*mGR.TX)-dx, (int)(0.35500002f*mGR.TY)-dy, 3);
					break;
				case 9:
					g.drawImage(mGR.mTex_pin, (int)(0.1525f*mGR.TX)-dx, (int)(0.385f*mGR.TY)-dy, 3);
					break;
				}
		}
		g.drawImage(mGR.mTex_ScoreBord, 0, 0,20);
		if(mGR.mBall.vy >= 0  && !mGR.mBall.tuch)
		{
			if(mGR.mBall.vy != 0)
				g.drawImage(mGR.mTex_bowl[ballCnt%mGR.mTex_bowl.length], (int)(mGR.mBall.x*mGR.TX), (int)(mGR.mBall.y*mGR.TY),Graphics.HCENTER|Graphics.VCENTER);
			else
			{
				if(mGR.GameScreen == 3)
					g.drawImage(mGR.mTex_Arrow[ArrCnt], (int)(mGR.mBall.x*mGR.TX), (int)(mGR.mBall.y*mGR.TY - mGR.mTex_Arrow[ArrCnt].getHeight()/2),Graphics.HCENTER|Graphics.VCENTER); 

				g.drawImage(mGR.mTex_bowl[0], (int)(mGR.mBall.x*mGR.TX), (int)(mGR.mBall.y*mGR.TY),Graphics.HCENTER|Graphics.VCENTER);
			}
		}
		//Score drawing....
		for(i=0;i < 10;i++)
		{
			int dy = 3; 
			if(mGR.mBScore[i] >= 0)
				mGR.Draw_number(g, mGR.mBScore[i], (int)((0.100000024f+i*0.2f)/2*mGR.TX), (int)(0.034999999999999976*mGR.TY)-dy,true);			
			if(mGR.mBScore[i+10] >= 0)
			{
				if(i < 8)
					mGR.Draw_number(g, mGR.mBScore[i+10], (int)((0.100000024f+i*0.2f)/2*mGR.TX), (int)(0.15000000000000002*mGR.TY)-dy-1,true);	
				else
					mGR.Draw_number(g, mGR.mBScore[i+10], (int)((0.55f+i*0.14f)/2*mGR.TX), (int)(0.15000000000000002*mGR.TY)-dy-1,true);

			}
			if(mGR.mBScore[i+21] >= 0)
			{
				if(i < 5)
					mGR.Draw_number(g, mGR.mBScore[i+21], (int)((0.185f+i*0.40f)/2*mGR.TX), (int)(0.09999999999999998*mGR.TY)-dy-2, false);
				if(i >= 5)
					mGR.Draw_number(g, mGR.mBScore[i+21], (int)((-1.855f+i*0.40f)*mGR.TX)/2, (int)(0.21500000000000002*mGR.TY)-dy -2, false);
			}
		}
		if(mGR.mBScore[20] >= 0)
			mGR.Draw_number(g, mGR.mBScore[20], (int)(0.96000004f*mGR.TX), (int)(0.15000000000000002*mGR.TY)-4, true);
		if(Strike)
		{
			if(pupcunt < 1)
				pupcunt+=0.05f;
			Scount ++;
			// Scount is an int, so this means Scount == 10: the stars burst once, 10 frames into
			// the banner.
			if(Scount >= 10 && Scount < 11)
				starReset(0.5f, 0.5f);
			g.drawImage(mGR.mTex_Strike, (int)mGR.TX/2, (int)mGR.TY/2,Graphics.HCENTER|Graphics.VCENTER);
		}
		if(spare && count <50)
		{
			if(pupcunt < 1)
				pupcunt+=0.05f;
			Scount ++;
			if(Scount >= 10 && Scount < 11)
				starReset(0.5f, 0.5f);
			g.drawImage(mGR.mTex_Spare, (int)mGR.TX/2, (int)mGR.TY/2,Graphics.HCENTER|Graphics.VCENTER);
		}
		if(mGR.mBall.tuch){
			if(pupcunt < 1)
				pupcunt+=0.05f;
			g.drawImage(mGR.mTex_Gutter, (int)mGR.TX/2, (int)mGR.TY/2,Graphics.HCENTER|Graphics.VCENTER);

		}
		if(mGR.GameScreen  == 10)
		{
			count ++;
			// count rises twice a frame but is tested after the first step only. The tested values
			// go up by 2 and hit a multiple of 5 once every 5 frames, so mTex_Start alternates at
			// that rate.
			if(count %5 ==0)
				Scount ++;
			g.drawImage(mGR.mTex_Start[Scount%2], (int)(mGR.TX/2),(int)(0.75f*mGR.TY),3);
			count ++;
		}
		else
		 { 
			 g.drawImage(mGR.mTex_Pause, 0 + mGR.mTex_Pause.getWidth()/2, (int)(mGR.TY - (mGR.mTex_Pause.getHeight()/2)),3);
			 
			 g.drawImage(mGR.mTex_Back, (int)(mGR.TX - (mGR.mTex_Back.getWidth()/2)), (int)(mGR.TY - (mGR.mTex_Back.getHeight()/2)),3);
		}	
		DrawAnimation(g);

		if(mGR.GameScreen  == 3)
			gameLogic();
	}

	public void DrawMenu(Graphics g) {
		int dx = 60;
		g.drawImage(mGR.mTex_Splash, 0,0,20);
		switch(mGR.mMenuSel)
		{
		case 1:
			g.drawImage(mGR.mTex_Select, (int)mGR.TX - mGR.mTex_NewGame.getWidth()-dx, (int)(mGR.TY/5 -15), Graphics.HCENTER | Graphics.VCENTER);
			break;
		case 2:
			g.drawImage(mGR.mTex_Select, (int)mGR.TX - mGR.mTex_NewGame.getWidth()-dx, (int)(mGR.TY/5 -15) + mGR.mTex_NewGame.getHeight() + 10, Graphics.HCENTER | Graphics.VCENTER);
			break;
		case 3:
			g.drawImage(mGR.mTex_Select, (int)mGR.TX - mGR.mTex_NewGame.getWidth()-dx, (int)(mGR.TY/5 -15)+ 2 * mGR.mTex_NewGame.getHeight() + 20, Graphics.HCENTER | Graphics.VCENTER);
			break;
		case 4:
			g.drawImage(mGR.mTex_Select, (int)mGR.TX - mGR.mTex_NewGame.getWidth()-dx, (int)(mGR.TY/5 -15) + 3 * mGR.mTex_NewGame.getHeight() + 30, Graphics.HCENTER | Graphics.VCENTER);
			break;
		case 5:
			g.drawImage(mGR.mTex_Select, (int)mGR.TX - mGR.mTex_Exit.getWidth()-dx, (int)(mGR.TY/5 -15) + 4 * mGR.mTex_NewGame.getHeight() + 40, Graphics.HCENTER | Graphics.VCENTER);
			break;
		case 6:
			g.drawImage(mGR.mTex_Select, (int)mGR.TX - mGR.mTex_Exit.getWidth()-dx, (int)(mGR.TY/5 -15) + 5 * mGR.mTex_NewGame.getHeight() + 50, Graphics.HCENTER | Graphics.VCENTER);
			break;
		}

		g.drawImage(mGR.mTex_NewGame, (int)mGR.TX - mGR.mTex_NewGame.getWidth() - dx, (int)(mGR.TY/5 -15) , Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(mGR.mTex_AbtUs, (int)mGR.TX - mGR.mTex_NewGame.getWidth() - dx, (int)(mGR.TY/5 -15) + mGR.mTex_NewGame.getHeight() + 10, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(mGR.mTex_HelpIcn, (int)mGR.TX - mGR.mTex_NewGame.getWidth() - dx, (int)(mGR.TY/5 -15) + 2 * mGR.mTex_NewGame.getHeight() + 20, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(mGR.mTex_Score, (int)mGR.TX - mGR.mTex_NewGame.getWidth() - dx, (int)(mGR.TY/5 -15) + 3 * mGR.mTex_NewGame.getHeight() + 30, Graphics.HCENTER | Graphics.VCENTER);
		if(mGR.setValue)
			g.drawImage(mGR.mTex_Sound[0], (int)mGR.TX - mGR.mTex_NewGame.getWidth() - dx, (int)(mGR.TY/5 -15) + 4 * mGR.mTex_NewGame.getHeight() + 40, Graphics.HCENTER | Graphics.VCENTER);
		else
			g.drawImage(mGR.mTex_Sound[1], (int)mGR.TX - mGR.mTex_NewGame.getWidth() - dx, (int)(mGR.TY/5 -15) + 4 * mGR.mTex_NewGame.getHeight() + 40, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(mGR.mTex_Exit, (int)mGR.TX - mGR.mTex_Exit.getWidth() - dx, (int)(mGR.TY/5 -15) + 5 * mGR.mTex_NewGame.getHeight() + 50, Graphics.HCENTER | Graphics.VCENTER);
		DrawAnimation(g);
	}
	public void DrawHelp(Graphics g) {
		g.drawImage(mGR.mTex_Splash, 0,0,20);
		g.drawImage(mGR.mTex_HelpTxt, (int)mGR.TX/2,(int)mGR.TY/2-12,3);
		g.drawImage(mGR.mTex_Back, (int)(mGR.TX - (mGR.mTex_Back.getWidth()/2)), (int)(mGR.TY - (mGR.mTex_Back.getHeight()/2)),3);

	}
	public void DrawAbt(Graphics g) {
		g.drawImage(mGR.mTex_Splash, 0,0,20);
		g.drawImage(mGR.mTex_AboutTxt, (int)mGR.TX/2,(int)mGR.TY/2,3);
		g.drawImage(mGR.mTex_Back, (int)(mGR.TX - (mGR.mTex_Back.getWidth()/2)), (int)(mGR.TY - (mGR.mTex_Back.getHeight()/2)),3);
	}
	public void DrawHighScore(Graphics g) {
		g.drawImage(mGR.mTex_Splash, 0,0,20);
		g.drawImage(mGR.mTex_HighScore, (int)(mGR.TX/2),(int)(mGR.TY/4),3);
		g.drawImage(mGR.mTex_Back, (int)(mGR.TX - (mGR.mTex_Back.getWidth()/2)), (int)(mGR.TY - (mGR.mTex_Back.getHeight()/2)),Graphics.HCENTER|Graphics.VCENTER);
		
	
    	
    	   String strs = ""+ mGR.mHScore +"";
    		int dx = strs.length()*(mGR.mTex_Font[0].getWidth()/2);
    		int dy = 0;

    		Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_PLAIN,Font.SIZE_LARGE);				
    		g.setColor(255,255,255);
    		g.drawString(strs, (int)((mGR.TX)/2 -(dx/2)),
    				(int)((mGR.TY/4)+50 - dy
    						), 0);
   	}
	public void DrawGameOver(Graphics g) {
		
		g.drawImage(mGR.mTex_Splash, 0,0,20);

		g.drawImage(mGR.mTex_Gameover, (int)(mGR.TX/2),(int)(mGR.TY/4),3);
		g.drawImage(mGR.mTex_ViewScore, (int)(mGR.TX/2),(int)(mGR.TY/4)+50,3);
		g.drawImage(mGR.mTex_Back, (int)(mGR.TX - (mGR.mTex_Back.getWidth()/2)), (int)(mGR.TY - (mGR.mTex_Back.getHeight()/2)),3);
	
    	
 	   String strs = ""+ mGR.mBScore[30] +"";
 		int dx = strs.length()*(mGR.mTex_Font[0].getWidth()/2);
 		int dy = 0;

 		Font.getFont(Font.FONT_STATIC_TEXT,Font.STYLE_PLAIN,Font.SIZE_LARGE);				
 		g.setColor(255,255,255);
 		g.drawString(strs, (int)((mGR.TX)/2 -(dx/2)),
 				(int)((mGR.TY/4)+80 - dy
 						), 0);
	}
	boolean intersectCircleRect(int centerX, int centerY, int radius,
			int RectX, int RectY, int RectDX, int RectDY)
	{
		// The rectangle is given by its top-left corner, and the circle is tested as a square.
		if(abs(centerX - (RectX + RectDX/2)) <= RectDX/2 + radius && abs(centerY - (RectY + RectDY/2)) <= RectDY/2 + radius)
			return true;
		return false;
	}
	int abs(int x)
	{
		return (x > 0 ? x : -x);
	}
	boolean cirInrSect(int x1, int y1, int r1, int x2, int y2, int r2)
	{
		int d = sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1)); 
		if (d<r1+r2)
			return true;
		return false;
	}

	int get_rand()
	{
		Random r = new Random();
		// The low 16 bits are scaled by 500/65536, giving 0..499. 65535*500 still fits in an int.
		int myNum = ((r.nextInt() & 0xFFFF) * 500) >> 16;
		return myNum;
	}
	float randfloat()
	{
		Random r = new Random();        
		return r.nextFloat();
	}
	public boolean  randomBoolean()
	{
		int r= 0;
        Random rand = new Random();
         r = Math.abs(rand.nextInt() % 2);
        if(r < 1)
        	return false;
		return true;
	}

	// integer square root, rounded down
	int sqrt(int x)
	{
		if (x < 3)
			return 1;
		// Worked example: x 10 stops at i 4 (10 < 16) and returns 3.
		for (int i = 2; i <= x / 2 + 1; i++)
		{
			if (x == i*i)
				return i;
			else if (x < i*i)
				return i - 1;
		}
		return x;
	}
	boolean CircRectsCollison(float CRX,float CRY,float CRDX,float CRDY,float centerX,float centerY ,float radius)
	{
		// CRX, CRY is the centre and CRDX, CRDY are half extents. The circle is tested as a square
		// of side 2·radius, so its corners count as hits.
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
	boolean LineCircleIntersection(double Ax,double Ay,double Bx,double By,double Cx,double Cy,double R)
	{
		// AB is an infinite line, not a segment, so this only measures the distance from C to that
		// line, |cross(AB, AC)| / |AB|. For A(0,0), B(1,0), C(0.5,0.03) the distance is 0.03.
		double LAB=Math.sqrt((Bx-Ax)*(Bx-Ax)+(By-Ay)*(By-Ay));
		double d=(Bx-Ax)*(Ay-Cy)-(By-Ay)*(Ax-Cx);
		// distance from C to the line AB
		double Dy=Math.abs(d/LAB);
		if(Dy<R) return true;
		return false;
	}
	void guliSet(float y,int i)
	{
		// The rack is rows of 4, 3, 2 and 1 entries, each row lower than the last. Row 0 x values
		// are 0.43, 0.475, 0.52 and 0.565.
		if(i < 4)
			mGR.mGuli[i].set((0.43f+(i-0)*0.045f), y + 0.06f,0,0);
		else if(i < 7)	
			mGR.mGuli[i].set((0.45f+(i-4)*0.047f), y + 0.075f,0,0);
		else if(i < 9)	
			mGR.mGuli[i].set((0.47f+(i-7)*0.06f), y + 0.09f,0,0);
		else
			mGR.mGuli[i].set((0.495f+(i-9)*0.07f), y + 0.11f,0,0);
	}
	float screen2worldX(float a)
	{
		return(a / mGR.TX);
	}
	float screen2worldY(float a)
	{
		return(a / mGR.TY);
	}
  public void starReset(float x,float y) 
  {
	  int vx  = 0,vy = 0;
	  for(int i=0;i < mGR.mAnimation.length;i++)
	  {
		  boolean istrue = randomBoolean();
		  if(istrue)
		  {
			 // Java % keeps the sign of nextInt, so both branches give vx in -5..5 and vy in
			 // -14..14.
			 vx  = mRand.nextInt()%6;
			 vy  = mRand.nextInt()%15;

		  }
		  else
		  {
			vx = -mRand.nextInt()%6;
			vy = -mRand.nextInt()%15;
		  }
		  mGR.mAnimation[i].set(x*mGR.TX, y*mGR.TY, vx, vy,mRand.nextInt()%mGR.mTex_Star.length);
	  }
}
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
	  * Gives the angle of (d, e) from the +d axis toward +e, in (-π/2, 3π/2). d of 0 gives ±π/2 by
	  * the sign of e.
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
				return mMath.atan(e / d);
			else
				return mMath.atan(e / d) + Math.PI;
		}
}
