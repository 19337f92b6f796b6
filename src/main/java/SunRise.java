/*
 * Computes the azimuths and clock times of sunrise and sunset for a latitude, longitude and date
 * picked in combo boxes, and shows them in a Swing applet or, through main, in a window. init
 * builds the input, drawing and result panels and their listeners, and the first paint calls
 * setInit for the defaults and the map image. The Calc button runs checkData and then calc, which
 * fills latRad, decl, halfArc, dtime, nightMode, angS and angE through setData1 and setData2.
 * repaint then turns those fields into label text and a compass sector. Map clicks go through
 * convS1toA and setLL into the combo boxes before calc runs.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * 日の出/入りの時刻及び方位角の計算
 */
public class SunRise extends JApplet {
	static String version = "[Ver 1.2]";
	static int appletMode = 1; // 1:applet 0:application
	static int param0 = 0; // 負:方位のみ 0:地図なし 正:地図表示
	/**
	 * Stays 0 until the first calc, so paint leaves the result labels alone before then; clearAns
	 * does not reset it.
	 */
	int calcMode = 0; // 0:sleep 1:SunRise
	//
	SunRise pf = this; // to call self
	/**
	 * Set to 1 by setInit; while it is 0, getPos2 ignores item events and paint calls setInit.
	 */
	int startFlag = 0;
	//GUI
	JPanel p1 = new JPanel();
	JLabel labLatD = new JLabel("緯度φ（度）", JLabel.RIGHT);
	JLabel labLatM = new JLabel("（分）", JLabel.CENTER);
	JLabel labLonD = new JLabel("経度（度）", JLabel.RIGHT);
	JLabel labLonM = new JLabel("（分）", JLabel.CENTER);
	JLabel labM = new JLabel("月", JLabel.CENTER);
	JLabel labD = new JLabel("日", JLabel.CENTER);
	JComboBox cbLatD = new JComboBox();
	JComboBox cbLatM = new JComboBox();
	JComboBox cbLonD = new JComboBox();
	JComboBox cbLonM = new JComboBox();
	JComboBox cbMonth = new JComboBox();
	JComboBox cbDay = new JComboBox();
	JButton btnCalc = new JButton("計  算");
	JButton btnInit = new JButton("初期化");
	JCheckBox chkTan = new JCheckBox("太陽接線", true);
	JCheckBox chkEll = new JCheckBox("均時差考慮", true);
	JPanel p2;
	JPanel p3 = new JPanel();
	JLabel labAsh = new JLabel("日の出 方位", JLabel.CENTER);
	JLabel labAeh = new JLabel("日の入 方位", JLabel.CENTER);
	JLabel labDTimeh = new JLabel("南中時遅れ", JLabel.CENTER);
	JLabel labTsh = new JLabel("日の出 時刻", JLabel.CENTER);
	JLabel labTeh = new JLabel("日の入 時刻", JLabel.CENTER);
	JLabel labTseh = new JLabel("昼間の時間", JLabel.CENTER);
	JLabel labAs = new JLabel("", JLabel.CENTER);//output area
	JLabel labAe = new JLabel("", JLabel.CENTER);
	JLabel labDTime = new JLabel("", JLabel.CENTER);
	JLabel labTs = new JLabel("", JLabel.CENTER);
	JLabel labTe = new JLabel("", JLabel.CENTER);
	JLabel labTse = new JLabel("", JLabel.CENTER);
	//data
	int[] days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
	/**
	 * Only scales the 3-D vectors; calcAng and convGtoS divide it back out, so the geographic
	 * results do not depend on its value.
	 */
	double r = 6370; //[km] 地球の半径
	//map
	int mapN = 0; // 0:公平図法地図 1:メルカトル図法地図
	/**
	 * Degrees that the map's corner pixels stand for: by convAtoS1's interpolation m1 and m2 lie
	 * on lat1, m3 and m4 on lat2, m1 and m4 at lon1, m2 and m3 at lon2.
	 */
	int lon1 = 130;
	int lon2 = 145;
	int lat1 = 30;
	int lat2 = 45;
	int ddeg = 2; // ＋－の余裕度数
	int w;//width & height of p2
	int h;
	int radiusPx;//半径のスクリーン座標
	int imgW;
	int imgH;
	Image img = null; // 地図
	Image imgJ = null;
	//
	int zoom = 100;
	/**
	 * Centre for the zoom percentage in the zoom field; at zoom 100 the centre cancels out of
	 * every conversion and image pixels are only scaled to the panel size.
	 */
	int zoomX;//ズーム中心
	int zoomY;
	int zmLon = 133; // ズーム中心
	int zmLat = 34;
	/**
	 * Pixel positions inside the map image, which convAtoS1 and convS1toA rescale by w/imgW and
	 * h/imgH before use.
	 */
	int m1x = 48;
	int m1y = 459;
	int m2x = 418;
	int m2y = 459;//plot position @ p2
	int m3x = 380;
	int m3y = 27;
	int m4x = 60;
	int m4y = 27;//ld,rd, right up, left up
	//
	double clickLon;
	double clickLat;
	double clickPos[] = new double[3];
	int clickScr[] = new int[2];
	//
	double alpha0 = 23+26.0/60.0; // 23.433333333333334[度]; //黄道傾斜角　（赤道面に対する）23°26′
	double longitude0 = 135; //標準子午線の経度
	/**
	 * -1 is also what clearAns sets, which makes paint show 0:00 for all three times.
	 */
	int nightMode = 0; //0:d mode  -1: 極夜 +1:白夜
	//値
	int dtime; // 南中の時差[分]
	double decl; //[ラジアン] 太陽の赤緯
	double timeT;
	/**
	 * Added to 90° to give the sunrise hour angle, so 0 means a 12-hour day and a negative value a
	 * shorter one.
	 */
	double halfArc; // [rad] 日の出・日の入の時角の90度からのずれ
	double t1;// 昼の時間の半分の円弧 [rad]
	//
	double latRad;
	//緯度のラジアン角度、北極点の方向をz軸、春分点を0終点径とする右手系とする。
	double vx;
	double vy;
	double vz;
	double vx0;
	double vy0;
	double vz0;
	double vx1;
	double vy1;
	double vz1;
	double vx2;
	double vy2;
	double vz2;
	double[] axisX = new double[3];//スクリーン軸ベクトル
	double[] axisY = new double[3];
	double[] axisZ = new double[3];
	double[] baseX = new double[3];//基底ベクトル
	double[] baseY = new double[3];
	double[] baseZ = new double[3];
	//[ラジアン]方位（右回り、北を0、東を90）
	double angS = 0;
	double angE = 0;
	//
	double eqTimes[]= new double[365];//ラジアン　j=0 から j=364
	/**
	 * Formats makeEE's printout of eqTimes, which makeEE fills for days 1 to 364 while entry 0
	 * stays 0.
	 */
	DecimalFormat df1 = new DecimalFormat("0.0");
	/**
	 * @param args args[0]: param0 （負:方位のみ 0:地図なし 正:地図表示）
	 */
	public static void main(String[] args) {
		// Marks application mode so init takes param0 from args rather than from the applet
		// parameter.
		appletMode = 0;
		if (args.length > 0) {
			param0 = Integer.parseInt(args[0]);
		}
		JFrame frame;
		if (param0 >= 0) {
			frame = new JFrame(
					"SunRise & SunSet: 日の出/日の入の時刻・方位計算　"
					+ version);
		} else {
			frame = new JFrame(
					"SunRise & SunSet: 初日の出の方位計算　" + version);
		}
		frame.getContentPane().add(new SunRise("Win"));
		if (param0 == 0) {
			frame.setSize(500, 300);
		} else if (param0 == 1) {
			frame.setSize(500, 600);
		} else {
			frame.setSize(300, 300);
		}
		frame.setVisible(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/**
	 * Builds nothing; in applet mode the host calls init after construction.
	 */
	public SunRise() {
		//applet mode is 1
	}
	/**
	 * @param cls (JFrameAplication)
	 * application実行ではmain()から呼ばれる。
	 */
	public SunRise(String cls) {
		// Application mode has no host to call init, so this constructor does it.
		init();
	}
	/**
	 * initialization
	 */
	public void init() {
		// getParameter is only available when hosted as an applet, and Integer.parseInt throws if
		// param0 is absent.
		if (appletMode == 1) {
			param0 = Integer.parseInt(getParameter("param0"));
		}
		Container pn1 = getContentPane();
		pn1.setLayout(new BorderLayout());
		//appletの中で緑枠の表示
		Border bdLine = BorderFactory.createLineBorder(Color.GREEN, 1);
		Border bdLineO = BorderFactory.createLineBorder(Color.ORANGE, 2);
		// A negative param0 shows only latitude, Calc and Init in a 3x2 grid; otherwise the 3x6
		// grid also holds longitude, month, day and the two check boxes.
		if (param0 >= 0) {
			p1.setLayout(new GridLayout(3, 6));
		} else {
			p1.setLayout(new GridLayout(3, 2));
		}
		if (param0 >= 0) {
			p1.add(labLonD);
			labLonD.setBorder(bdLine);
			labLonD.setForeground(Color.BLUE);
			p1.add(labLonM);
			labLonM.setBorder(bdLine);
			labLonM.setForeground(Color.BLUE);
		}
		////label [
		p1.add(labLatD);
		labLatD.setBorder(bdLine);
		labLatD.setForeground(Color.BLUE);
		p1.add(labLatM);
		labLatM.setBorder(bdLine);
		labLatM.setForeground(Color.BLUE);
		if (param0 >= 0) {
			p1.add(labM);
			labM.setBorder(bdLine);
			labM.setForeground(Color.BLUE);
			p1.add(labD);
			labD.setBorder(bdLine);
			labD.setForeground(Color.BLUE);
		}
		////label ]
		if (param0 >= 0) {
			p1.add(cbLonD);
			cbLonD.setBorder(bdLine);
			p1.add(cbLonM);
			cbLonM.setBorder(bdLine);
		}
		p1.add(cbLatD);
		cbLatD.setBorder(bdLine);
		p1.add(cbLatM);
		cbLatM.setBorder(bdLine);
		if (param0 >= 0) {
			p1.add(cbMonth);
			cbMonth.setBorder(bdLine);
			p1.add(cbDay);
			cbDay.setBorder(bdLine);
		}
		p1.add(btnCalc);
		if (param0 >= 0) {
			// Two blank buttons fill cells so the last row of the 3x6 grid reads Calc, blank,
			// blank, the two check boxes, Init.
			for (int i = 0; i < 2; i++) {
				p1.add(new JButton());
			}
			p1.add(chkTan);
			p1.add(chkEll);
		}
		p1.add(btnInit);
		p1.setBorder(bdLineO);
		pn1.add(p1, BorderLayout.NORTH);
		////map
		if (param0 != 0) {
			// Exists only when param0 is nonzero; each paint stores the panel size in w and h
			// first, because the map and compass are sized from them.
			p2 = new JPanel() {
				public void paint(Graphics g) {
					super.paint(g);
					w = getWidth();
					h = getHeight();
					if (param0 > 0) {
						paintP2(g);
					} else {
						paintP21(g);
					}
				}
			};
			p2.setBorder(bdLineO);
			pn1.add(p2, BorderLayout.CENTER);
			// Press picks a location and move shows coordinates, both only in map mode.
			p2.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent evt) {
					if (param0 > 0) {
						mouseP2(evt, 1);
					}
				}
			});
			p2.addMouseMotionListener(new MouseMotionAdapter() {
				public void mouseMoved(MouseEvent evt) {
					if (param0 > 0) {
						mouseP2(evt, 0);
					}
				}
			});
		}
		// p3
		if (param0 >= 0) {
			p3.setLayout(new GridLayout(2, 6));
		} else {
			p3.setLayout(new GridLayout(2, 2));
		}
		////labels[
		p3.add(labAsh);
		labAsh.setBorder(bdLine);
		labAsh.setForeground(Color.BLUE);
		p3.add(labAeh);
		labAeh.setBorder(bdLine);
		labAeh.setForeground(Color.BLUE);
		if (param0 >= 0) {
			p3.add(labDTimeh);
			labDTimeh.setBorder(bdLine);
			labDTimeh.setForeground(Color.BLUE);
			p3.add(labTsh);
			labTsh.setBorder(bdLine);
			labTsh.setForeground(Color.BLUE);
			p3.add(labTeh);
			labTeh.setBorder(bdLine);
			labTeh.setForeground(Color.BLUE);
			p3.add(labTseh);
			labTseh.setBorder(bdLine);
			labTseh.setForeground(Color.BLUE);
		}
		////]labels
		p3.add(labAs);
		labAs.setBorder(bdLine);
		p3.add(labAe);
		labAe.setBorder(bdLine);
		if (param0 >= 0) {
			p3.add(labDTime);
			labDTime.setBorder(bdLine);
			p3.add(labTs);
			labTs.setBorder(bdLine);
			p3.add(labTe);
			labTe.setBorder(bdLine);
			p3.add(labTse);
			labTse.setBorder(bdLine);
		}
		pn1.add(p3, BorderLayout.SOUTH);
		//Listener...
		ActionListener lsn1 = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				Object source = evt.getSource();
				// Any source other than these three is btnCalc.
				if (source == btnInit) {
					//初期値入力
					setInit();
					return;
				} else if (source == chkTan) {
					clearAns();
					return;
				} else if (source == chkEll) {
					clearAns();
					return;
				}
				// Invalid input stops here, before calc overwrites the result fields.
				if (checkData() == -1) {
					return;
				}
				calc();
				repaint();
			}
		};
		btnCalc.addActionListener(lsn1);
		btnInit.addActionListener(lsn1);
		chkTan.addActionListener(lsn1);
		chkEll.addActionListener(lsn1);
		ItemListener lsn2 = new ItemListener() {
			// JComboBox reports both the deselected and the selected item, so this runs twice per
			// change; a second run leaves the same state.
			public void itemStateChanged(ItemEvent evt) {
				if (evt.getSource() == cbMonth) {
					setItemDay();
				} else {
					// A latitude or longitude change moves the click marker to the box values, and
					// clearAns drops results that no longer match the inputs.
					getPos2();
				}
				clearAns();
				repaint();
			}
		};
		cbMonth.addItemListener(lsn2);
		cbLonD.addItemListener(lsn2);
		cbLonM.addItemListener(lsn2);
		cbLatD.addItemListener(lsn2);
		cbLatM.addItemListener(lsn2);
		// Filling the boxes fires item events, because adding to an empty JComboBox selects the
		// first item; the startFlag check in getPos2 and the item-count check in setItemDay turn
		// those early events into no-ops.
		setComboBoxItem();
		setToolTip();
		//
		alpha0 = alpha0 * Math.PI / 180.0;
		// alpha0 has just been converted from degrees to radians in place, so init must run only
		// once per instance.
		repaint();
	}
	/**
	 * 計算のスタート・メイン
	 */
	public void calc() {
		// setData1 must come first: it sets latRad and the longitude part of dtime, which setData2
		// reads and then adds the equation of time to.
		setData1();
		setData2();
		//
		//方位は北を0として、時計回り
		double wk;
		// acos yields 0 to π, so angS lies in the eastern half, clockwise from north, and the
		// sunset azimuth mirrors it about the meridian. Example: decl = 0 and halfArc = 0 give wk
		// = 0, angS = 90° and angE = 270°.
		wk = Math.cos(decl) * Math.sin(latRad) * Math.sin(halfArc) + Math.sin(decl) * Math.cos(latRad);
		angS = Math.acos(wk);
		angE = 2 * Math.PI - angS;
		// From now on paint writes the results into the labels.
		calcMode = 1;
	}
	/**
	 * vecをanglerに変換
	 * @param vec3
	 * @return ang2
	 */
	public double[] calcAng(double[] vec3) {
		double[] ang2 = new double[2];
		// asin loses precision as z/r nears ±1, so near the poles the latitude comes from the
		// horizontal radius via acos, with the sign of z.
		if (vec3[2] / r < -0.9) {
			ang2[1] = -Math.acos(
					Math.sqrt(r * r - vec3[2] * vec3[2]) / r);
		} else if (vec3[2] / r > 0.9) {
			ang2[1] = Math.acos(
					Math.sqrt(r * r - vec3[2] * vec3[2]) / r);
		} else {
			ang2[1] = Math.asin(vec3[2] / r);
		}
		// Longitude comes out in -π..π, so places west of longitude 0 are negative.
		ang2[0] = Math.atan2(vec3[1], vec3[0]);
		return ang2;
	}
	/**
	 * angler2をvecに変換
	 * @param x
	 * @param y
	 * @return angler3
	 */
	public double[] calcPos(double x, double y) {
		double[] angler3 = new double[3];
		// x is longitude and y latitude in radians, with z toward the north pole; (0, 0) gives (r,
		// 0, 0), and y = π/2 gives (0, 0, r) up to rounding.
		angler3[0] = r * Math.cos(x) * Math.cos(y);
		angler3[1] = r * Math.sin(x) * Math.cos(y);
		angler3[2] = r * Math.sin(y);
		return angler3;
	}
	/**
	 * 入力データの整合性チェック
	 * @return
	 */
	public int checkData() {
		String msg = "";
		String s1;
		String s2;
		//parameterの整合性チェック
		s1 = (String) cbLatD.getSelectedItem();
		s2 = (String) cbLatM.getSelectedItem();
		// 90° with nonzero minutes would go past the pole.
		if (s1.equals("90") && !s2.equals("0")) {
			msg = "緯度（度＋分）";
		}
		int m = Integer.parseInt((String) cbMonth.getSelectedItem());
		int d = Integer.parseInt((String) cbDay.getSelectedItem());
		// Checks against the fixed month table, so 29 February and 31 April both fail; if both
		// checks fail, only the day message shows because it overwrites msg.
		if (d < 1 || d > days[m - 1]) {
			msg = "日";
		}
		if (msg.equals("")) {
			return 0;
		}
		//alert message表示
		Toolkit.getDefaultToolkit().beep();
		JOptionPane.showMessageDialog(
				pf, msg + " の入力ミス", "エラー",
				JOptionPane.ERROR_MESSAGE);
		// The listener skips calc on -1.
		return -1;
	}
	public void clearAns() {
		dtime = 0;
		// angS = 0 is what paintP2 and paintP21 test to skip the daylight sector; calcMode stays
		// set, so paint still writes 0° and 0 minutes.
		angS = angE = 0;
		nightMode = -1; //不明
		repaint();
		return;
	}
	/**
	 * convert angle in radian to D, M, S
	 * @param ang1 (it means [rad])
	 * @return ans3[3]
	 */
	public String[] convAng(double ang1) {
		int[] dms = new int[3];
		String[] ans3 = new String[3];
		double ang2;
		ang2 = Math.abs(ang1) * 180.0 / Math.PI;
		// Minutes are truncated, not rounded, so a fraction worth 26.99999 minutes gives 26 and
		// seconds rounding to 60; the two carries below turn that into 27' 0".
		dms[0] = (int) ang2; //小数点以下切捨て
		dms[1] = (int) ((ang2 - dms[0]) * 60);//分
		dms[2] = (int) Math.round(((ang2 - dms[0]) * 60 - dms[1]) * 60); // 秒
		if (dms[2] == 60) {
			dms[1] += 1;
			dms[2] = 0;
		}
		if (dms[1] == 60) {
			dms[0] += 1;
			dms[1] = 0;
		}
		for (int i = 0; i < 3; i++) {
			ans3[i] = "" + dms[i];
		}
		// The minus sign goes on the degree string only, and is dropped when all three round to
		// zero, so a tiny negative angle prints as 0 0 0.
		if (dms[0] + dms[1] + dms[2] > 0 && ang1 < 0) {
			ans3[0] = "-" + ans3[0];
		}
		return ans3;
	}
	/**
	 * calculate a screen position from two angles of vc.
	 * @param theta [rad]
	 * @param phi [rad].
	 * @return screen position(x, y)
	 */
	public int[] convAtoS1(double theta, double phi) {
		int[] pos = new int[2];
		int _m1x;
		int _m1y;
		int _m2x;
		int _m3x;
		int _m3y;
		int _m4x;
		int zm1x;
		int zm1y;
		int zm2x;
		int zm3x;
		int zm3y;
		int zm4x;
		double wk;
		double wk1;
		// Without a loaded map image imgW and imgH are 0, so (0,0) is returned, as in convS1toA.
		if(imgW*imgH==0)  return pos;
		// The image corner pixels are scaled to the panel size with integer division, then moved
		// toward or away from the zoom centre by the zoom percentage.
		_m1x = m1x * w / imgW;
		_m1y = m1y * h / imgH;
		_m2x = m2x * w / imgW;
		_m3x = m3x * w / imgW;
		_m3y = m3y * h / imgH;
		_m4x = m4x * w / imgW;
		zm1x = zoomX + (_m1x - zoomX) * zoom / 100;
		zm1y = zoomY + (_m1y - zoomY) * zoom / 100;
		zm2x = zoomX + (_m2x - zoomX) * zoom / 100;
		zm3x = zoomX + (_m3x - zoomX) * zoom / 100;
		zm3y = zoomY + (_m3y - zoomY) * zoom / 100;
		zm4x = zoomX + (_m4x - zoomX) * zoom / 100;
		// Bilinear interpolation over the four corners, which lets the left and right edges slant.
		// With zoom 100 and the panel the size of the image, 137.5°E 37.5°N gives wk = 0.5, y =
		// 459 - 432*0.5 = 243, a left edge at 54, a right edge at 399, and x = 54 + 345*0.5 = 226.
		if (mapN != 1) {
			//公平図法
		//2項補間
			wk =(phi * 180 / Math.PI - lat1) / (lat2 - lat1);
			pos[1] = (int) (zm1y - (zm1y - zm3y) * wk);
			wk1 = zm1x + (zm4x - zm1x) * wk;
			wk1 = wk1 + ((zm2x + (zm3x - zm2x) * wk) - wk1)
					* ((theta * 180 / Math.PI - lon1) / (lon2 - lon1));
			pos[0] = (int) wk1;//経度が一周しない不完全地図なので大丈夫。
		} else {
			//メルカトル図法
			wk = Math.log(Math.tan(Math.PI / 4.0 + lat2 * Math.PI / 180.0 / 2.0));
			// y follows ln tan(π/4 + φ/2), scaled so that lat2 lands on the top corner row and
			// -lat2 on the bottom row, with the equator midway; longitude stays linear along the
			// bottom edge.
			wk1 = Math.log(Math.tan(Math.PI / 4.0 + phi / 2.0));
			pos[1] = (int) ((zm1y + zm3y) / 2 - (zm1y - zm3y) / 2 * wk1 / wk);
			// 地図の左端より西の経度は一周先に移す
			if (theta < (lon1 - (lon2 - lon1) * m1x / (m2x - m1x)) * Math.PI / 180.0) {
				// The bound is the longitude of image column 0, computed in integers: with the
				// default fields it is 130 - 720/370 = 129°.
				theta += 2.0 * Math.PI;
			}
			pos[0] = (int) (zm1x + (zm2x - zm1x) * (
					(theta * 180 / Math.PI - lon1) / (lon2 - lon1)));
		}
		return pos;
	}
	/**
	 * 座標変換　Screen position -> angles
	 * @param pos2D
	 * @return ang2
	 */
	public double[] convS1toA(int[] pos2D) {
		double[] ang2 = new double[2];
		double wk;
		double wk1;
		double wk2;
		if(imgW*imgH==0)  return ang2;
		int _m1x = m1x * w / imgW;
		int _m1y = m1y * h / imgH;
		int _m2x = m2x * w / imgW;
		int _m3x = m3x * w / imgW;
		int _m3y = m3y * h / imgH;
		int _m4x = m4x * w / imgW;
		int zm1x = zoomX + (_m1x - zoomX) * zoom / 100;
		int zm1y = zoomY + (_m1y - zoomY) * zoom / 100;
		int zm2x = zoomX + (_m2x - zoomX) * zoom / 100;
		int zm3x = zoomX + (_m3x - zoomX) * zoom / 100;
		int zm3y = zoomY + (_m3y - zoomY) * zoom / 100;
		int zm4x = zoomX + (_m4x - zoomX) * zoom / 100;
		// Inverts convAtoS1's interpolation: the row fixes latitude, and the fraction between the
		// slanted left and right edges at that row fixes longitude. Pixel (226, 243) from the
		// example there gives back 37.5°N and about 137.48°E, since x was truncated.
		if(mapN!= 1){
			//公平図法
			//2項補間
			ang2[1] = (lat1 + (lat2 - lat1) * (pos2D[1] - zm1y) * 1.0 
					/ (zm3y - zm1y)) * Math.PI / 180.0;
			wk = (pos2D[1] - zm1y) * 1.0 / (zm3y - zm1y);
			wk1 = zm1x + (zm4x - zm1x) * wk;
			wk2 = ((pos2D[0] - wk1)
					/ (zm2x + (zm3x - zm2x) * wk - wk1));
			ang2[0] = (lon1 + (lon2 - lon1) * wk2) * Math.PI / 180.0;
		}else{
			// Inverts the Mercator formula with φ = 2·atan(e^u) - π/2; zm3y - zm1y is negative, so
			// rows above the centre give northern latitudes, and longitudes past 180° wrap to
			// negative.
			wk = Math.log(Math.tan(Math.PI/4+lat2*Math.PI/180/2));
			wk2 = 2*Math.atan(Math.exp(
					(pos2D[1] - (zm1y + zm3y) / 2) * wk * 2	/ (zm3y - zm1y)));
			ang2[1] = wk2 - Math.PI / 2;
			wk2 = (pos2D[0] - zm1x) * 1.0 / (zm2x - zm1x);
			ang2[0] = lon1 + (lon2 - lon1) * wk2;
			if(ang2[0]>180)  ang2[0]-=360;
			ang2[0] *= Math.PI / 180.0;
		}
		return ang2;
	}
	/**
	 * 基底座標系のベクトルを全体座標系に変換する。
	 * @param vecB  3D
	 * @return vecG  3D
	 */
	public double[] convBtoG(double[] vecB) {
		double[] vecG = new double[3];
		// Multiplies by the matrix whose columns are baseX, baseY and baseZ, summing the base
		// vectors weighted by the components of vecB.
		vecG[0] = baseX[0] * vecB[0] + baseY[0] * vecB[1] + baseZ[0] * vecB[2];
		vecG[1] = baseX[1] * vecB[0] + baseY[1] * vecB[1] + baseZ[1] * vecB[2];
		vecG[2] = baseX[2] * vecB[0] + baseY[2] * vecB[1] + baseZ[2] * vecB[2];
		return vecG;
	}
	/**
	 * position vector in GlobalAxis to be in LocalAxis
	 * @param vecG 3D
	 * @return vecB 3D
	 */
	 public double[] convGtoB(double[] vecG) {
		double[] vecB = new double[3];
		// Projects onto each base vector, which undoes convBtoG when the three base vectors are
		// orthonormal.
		vecB[0] = vipd(baseX, vecG);
		vecB[1] = vipd(baseY, vecG);
		vecB[2] = vipd(baseZ, vecG);
		return vecB;
	}
	 /**
	  * @param vecG 3D
	  * @return pos2D
	  */
	public int[] convGtoS(double[] vecG) {
		int[] pos2D = new int[2];//{x, y}
		// Orthographic projection onto axisX and axisY, with r mapped to radiusPx pixels around
		// the panel centre; y is subtracted because screen y grows downward.
		pos2D[0] = w / 2 + (int) (vipd(axisX, vecG) * radiusPx / r);
		pos2D[1] = h / 2 - (int) (vipd(axisY, vecG) * radiusPx / r);
		return pos2D;
	}
	public int[] convGtoS(double x, double y, double z) {
		double[] vecG = {x, y, z};
		return convGtoS(vecG);
	}
	/**
	 * vecをScreen座標に変換する関数。
	 * @param vec3
	 * @return pos2
	 */
	public int[] convGtoS1(double[] vec3) {
		// Returns (0, 0) while no map image has been read, through convAtoS1.
		double[] ang2 = calcAng(vec3);
		int[] pos2 = convAtoS1(ang2[0], ang2[1]);
		return pos2;
	}
	/**
	 * 地図に座標を表示する。
	 * @param g
	 * @param angler2
	 */
	public void drawCLL(Graphics g, double[] angler2) {
		String[] ang3 = new String[3];
		//clear
		g.setColor(p2.getBackground());
		// Erases the readout strip in the lower right half with the panel background, so a null
		// argument just clears it; mouseP2 draws straight onto the panel, so nothing else removes
		// old text.
		g.fillRect(w / 2, h - 15, w / 2 - 5, 13);
		if (angler2 == null) {
			return;
		}
		g.setColor(Color.BLUE);
		ang3 = convAng(angler2[0]);
		// θ is longitude and φ latitude, both in degrees, minutes and seconds from convAng.
		g.drawString("θ=" + ang3[0] + "°" + ang3[1] + "'" + ang3[2] + "\"", w / 2, h - 3);
		ang3 = convAng(angler2[1]);
		g.drawString("φ=" + ang3[0] + "°" + ang3[1] + "'" + ang3[2] + "\"", w * 3 / 4, h - 3);
	}
	/**
	 * ComboBoxの経緯度から地図上の位置を設定する。
	 */
	public void getPos2() {
		String s1;
		String s2;
		String s3;
		String s4;
		int x1;
		int x2;
		int x3;
		int x4;
		// Item events fire while init fills the boxes and while setInit presets them; until
		// setInit sets startFlag they stop here.
		if (startFlag == 0) {
			return;
		}
		s1 = (String) cbLonD.getSelectedItem();
		s2 = (String) cbLonM.getSelectedItem();
		s3 = (String) cbLatD.getSelectedItem();
		s4 = (String) cbLatM.getSelectedItem();
		x1 = Integer.parseInt(s1);
		x2 = Integer.parseInt(s2);
		x3 = Integer.parseInt(s3);
		x4 = Integer.parseInt(s4);
		// A negative degree value subtracts its minutes, so "-10" with "30" gives -10.5°.
		if (x1 >= 0) {
			clickLon = (x1 + x2 / 60.0) * Math.PI / 180.0;
		} else {
			clickLon = (x1 - x2 / 60.0) * Math.PI / 180.0;
		}
		if (x3 >= 0) {
			clickLat = (x3 + x4 / 60.0) * Math.PI / 180.0;
		} else {
			clickLat = (x3 - x4 / 60.0) * Math.PI / 180.0;
		}
		clickPos = calcPos(clickLon, clickLat);
		clickScr = convGtoS(clickPos);
	}
	/**
	 * 時刻表示
	 * @param dtime2
	 * @return time
	 */
	public String HHtoHM(double dtime2) {
		String time;
		int ih = (int) dtime2;
		// Minutes are rounded with a carry, so 5.9958 h gives 6:00 and 7.15 h gives 7:09; hours
		// are not wrapped at 24.
		int im = (int) Math.round((dtime2 - ih) * 60);
		if (im == 60) {
			ih = ih + 1;
			im = 0;
		}
		if (im < 10) {
			time = "" + ih + ":0" + im;
		} else {
			time = "" + ih + ":" + im;
		}
		return time;
	}
	/**
	 * 均時差　配列作成
	 * @param num 分割数
	 */
	public void makeEE(int num) {
		int m = 365;//モデル分点数
		double ka = 1.0;//長半径
		double kx = 0.0167;//公転運動に視る離心率
		double ky = Math.sqrt(1 - kx * kx);
		double kr = kx;
		double wk = 0;
		double dAreaT = 0;
		double[] areaT = new double[num + 1];
		double pdlx = 0;
		double pdly = 0;
	//面積速度一定の法則で決める
		for (int k = 0; k <= num; k++) {
			// First pass: samples num steps of the ellipse x = cos θ, y = ky sin θ and accumulates
			// in areaT the triangle each step sweeps about the origin (half the cross product of
			// consecutive points); wk ends up holding the total.
			double theta = 2.0 * Math.PI * k / num;
			double x = ka * Math.cos(theta);
			double y = ky * Math.sin(theta);
			if (k > 0) {
				dAreaT = pdlx * y - pdly * x;
				wk = areaT[k - 1] + dAreaT / 2.0;
				areaT[k] = wk;
			}
			pdlx = x;
			pdly = y;
		}
		//等分度配置の場にプロット。
		int k0 = 0;
		// Second pass: for each day j, finds where the cumulative area first reaches j/m of the
		// total and interpolates θ linearly in that step. areaT[0] is 0 and each target is
		// positive, so k1 is at least 1 and areaT[k1 - 1] stays in range.
		for (int j = 1; j < m; j++) {
			for (int k1 = k0; k1 <= num; k1++) {
				if (areaT[k1] >= wk * j / m) {
					double theta = 2.0 * Math.PI * (k1 - 1 + (wk * j / m - areaT[k1 - 1]) / (areaT[k1] - areaT[k1 - 1])) / num;
					double x = ka * Math.cos(theta);
					double y = ky * Math.sin(theta);
					// The point's angle seen from (kr, 0), wrapped into 0..2π, minus the uniform
					// angle 2πj/m, is that day's entry in radians.
					eqTimes[j] = Math.atan2(y, x - kr);
					if (eqTimes[j] < 0) {
						eqTimes[j] += 2.0 * Math.PI;
					}
					eqTimes[j] = eqTimes[j] - 2.0 * Math.PI * j / m;
					break;
				}
			}
			// Prints each entry in degrees to standard output.
			System.out.println("j=" + j + "  ee=" + df1.format(eqTimes[j] * 180.0 / Math.PI));
		}
	}
	/**
	 * mouseEvent on p2
	 * @param evt
	 * @param mode click = 1
	 */
	public void mouseP2(MouseEvent evt, int mode) {
		int[] xy = new int[2];
		double[] ang; //[rad]
		xy[0] = evt.getX();
		xy[1] = evt.getY();
		ang = convS1toA(xy);
		Graphics g;
			// Mode 0 draws the readout straight onto the panel with no repaint; the 2-pixel border
			// counts as outside, where the readout is cleared.
			if (mode == 0) {
				g = p2.getGraphics();
				if (xy[0] > 1 && xy[0] < w - 2
						&& xy[1] > 1 && xy[1] < h - 2) {
					drawCLL(g, ang);
				} else {
					drawCLL(g, null);
				}
				g.dispose();
			} else {
				// Order matters: setLL pushes the click into the combo boxes, whose listeners
				// rerun getPos2 and clearAns, and only then does calc read the boxes, so results
				// match the whole minutes shown rather than the raw click.
				clickLon = ang[0];
				clickLat = ang[1];
				clickPos = calcPos(clickLon, clickLat);
				clickScr = convGtoS(clickPos);
				setLL();
				calc();
				repaint();
				return;
		}
	}
	/*
	 * paint mode
	 */
	public void paint(Graphics g) {
		super.paint(g);
		// The first paint loads the defaults and the map, because init does not call setInit.
		if (startFlag == 0) {
			setInit();
		}
		if (calcMode == 0) {
			return;
		}
		labAs.setText((int) (angS * 180 / Math.PI + 0.5) + "°");
		labAe.setText((int) (angE * 180 / Math.PI + 0.5) + "°");
		labDTime.setText(dtime + "分");
	//時刻表示ルーチン   24時間で正規化
			double wk12 = 6 * (Math.PI / 2 - halfArc) / (Math.PI / 2);
			String s1 = HHtoHM(wk12 + dtime / 60.0);
			wk12 = 24 - 6 * (Math.PI / 2 - halfArc) / (Math.PI / 2);
			String s2 = HHtoHM( wk12 + dtime / 60.0);
			wk12 = 24 - 12 * (Math.PI / 2 - halfArc) / (Math.PI / 2);
			String s3 = HHtoHM(wk12);
			// Covers polar night and cleared results; under midnight sun halfArc = π/2 instead,
			// which yields 24:00 of daylight.
			if (nightMode == -1) {
				s1 = "0:00";
				s2 = "0:00";
				s3 = "0:00";
			}
			labTs.setText(s1);
			labTe.setText(s2);
			labTse.setText(s3);
	}
	/**
	 * 地図と日の出・日の入の方位を描画する。
	 * @param g
	 */
	public void paintP2(Graphics g) {
		if (img != null) {
			// Scales the image by the zoom percentage about (zoomX, zoomY); at 100 it fills the
			// panel exactly.
			g.drawImage(img, zoomX - zoomX * zoom / 100,
					zoomY - zoomY * zoom / 100, w * zoom / 100, h * zoom / 100, this);
			g.setColor(Color.ORANGE);
			g.drawRect(0, 0, w - 1, h - 1);
		}
		// diameter is really the compass radius: the circle is 2*diameter wide and placed at (w/7,
		// w/11).
		int diameter = w / 10;
		int dmar1 = 5; //draw mergin
		int dx = w / 7; //offset
		int dy = w / 11; //offset
		//日光範囲
		if (angS != 0) {
			// fillArc takes degrees counterclockwise from east, whereas azimuth is clockwise from
			// north. 450 - angE converts between them, so the filled sector runs from sunset round
			// to sunrise through south.
			int angStart = 450 - (int) (angE * 180 / Math.PI + 0.5);
			// Example: angS = 60° and angE = 300° give angStart = 150 and angLen = 240, a sector
			// from 150° to 390° in counterclockwise-from-east degrees.
			int angLen = (int) (angE * 180 / Math.PI + 0.5) - (int) (angS * 180 / Math.PI + 0.5);
			g.setColor(Color.ORANGE);
			g.fillArc(dx, dy, 2 * diameter, 2 * diameter, angStart, angLen);
		}
		g.setColor(new Color(0xdd0000));
		g.drawOval(dx, dy, 2 * diameter, 2 * diameter);
		g.setColor(Color.BLUE);
		g.drawLine(dx + diameter, dy - dmar1, dx + diameter,
				dy + 2 * diameter + dmar1);
		g.drawLine(dx - dmar1, dy + diameter, dx + 2 * diameter + dmar1, dy + diameter);
		g.drawString("0", dx + diameter, dy - dmar1);
		g.drawString("90", dx + 2 * diameter, dy + diameter);
		g.drawString("180", dx + diameter, dy + 2 * diameter + 2 * dmar1);
		g.drawString("270", dx - 4 * dmar1, dy + diameter);
		// The click marker is drawn only for longitudes within ddeg degrees of the map range; with
		// the Mercator map the lower bound drops to -2π, which admits any western longitude.
		double xk1 = (lon1 - ddeg) * Math.PI / 180.0;//[rad]
		if (mapN == 1) {
			xk1 = -2 * Math.PI;
		}
		double xk2 = (lon2 + ddeg) * Math.PI / 180.0;
		double yk1 = (lat1 - ddeg) * Math.PI / 180.0;
		double yk2 = (lat2 + ddeg) * Math.PI / 180.0;
		int[] xy;
		//draw clickPosition
		if (clickScr[0] > 0 && clickLon > xk1 && clickLon < xk2) {
			g.setColor(Color.RED);
			xy = convAtoS1(clickLon, clickLat);
			g.fillRect(xy[0] - 2, xy[1] - 2, 4, 4);
			double[] dd2 = {clickLon, clickLat};
			drawCLL(g, dd2);//[rad]
		}
	}
	/**
	 * 方位円のみを描画する。
	 * @param g
	 */
	public void paintP21(Graphics g) {
		// Azimuth-only view: the same compass and daylight sector as paintP2, centred in the panel
		// with radius h/3 and labelled with compass points.
		int diameter = h / 3;
		int dmar1 = 5; //draw mergin
		int dx = w / 2 - diameter; //offset
		int dy = h / 2 - diameter; //offset
		//period
		if (angS != 0) {
			int angStart = 450 - (int) (angE * 180 / Math.PI + 0.5);
			int angLen = (int) (angE * 180 / Math.PI + 0.5) - (int) (angS * 180 / Math.PI + 0.5);
			g.setColor(Color.ORANGE);
			g.fillArc(dx, dy, 2 * diameter, 2 * diameter, angStart, angLen);
		}
		g.setColor(new Color(0xdd0000));
		g.drawOval(dx, dy, 2 * diameter, 2 * diameter);
		g.setColor(Color.BLUE);
		g.drawLine(dx + diameter, dy - dmar1,
				dx + diameter, dy + 2 * diameter + dmar1);
		g.drawLine(
				dx - dmar1, dy + diameter, dx + 2 * diameter + dmar1, dy + diameter);
		g.drawString("N: 0", dx + diameter - dmar1, dy - dmar1);
		g.drawString("E: 90", dx + 2 * diameter + dmar1, dy + diameter);
		g.drawString("S: 180", dx + diameter - dmar1, dy + 2 * diameter + 3 * dmar1);
		g.drawString("W: 270", dx - 7 * dmar1, dy + diameter);
	}
	public void setComboBoxItem() {
		// Items are decimal strings that readers parse with Integer.parseInt and that setInit and
		// setLL select by string. Longitude runs only from 0 to 179.
		for (int i = 0; i <= 90; i++) {
			cbLatD.addItem("" + i);
		}
		for (int i = 0; i < 60; i++) {
			cbLatM.addItem("" + i);
		}
		for (int i = 0; i < 180; i++) {
			cbLonD.addItem("" + i);
		}
		for (int i = 0; i < 60; i++) {
			cbLonM.addItem("" + i);
		}
		for (int i = 0; i < 12; i++) {
			cbMonth.addItem("" + (i + 1));
		}
		for (int i = 0; i < 31; i++) {
			cbDay.addItem("" + (i + 1));
		}
	}
	/**
	 * 入力データ：　緯度と経度
	 */
	public void setData1() {
		setData1(Integer.parseInt((String) cbLatD.getSelectedItem()),
				Integer.parseInt((String) cbLatM.getSelectedItem()));
	}
	/**
	 * Sets latRad, positive north (34°27' gives about 0.6013 rad), and the longitude part of
	 * dtime.
	 */
	public void setData1(int latDegree, int latMinute) {
	//緯度のラジアン角度、北極点の方向をz軸、春分点を0終点径とする右手系とする。
		latRad = (latDegree + latMinute / 60.0) * Math.PI / 180.0;
		//経度データ
		int lonD = Integer.parseInt((String) cbLonD.getSelectedItem());
		int lonMin = Integer.parseInt((String) cbLonM.getSelectedItem());
		// Transit delay in minutes relative to the standard meridian longitude0 (135°): 24*60/360,
		// 4 minutes per degree. For example, at 132°25' the difference is 2.583°, giving
		// round(2.583*1440/360) = 10 minutes.
		dtime = (int) Math.round((longitude0 - lonD - lonMin / 60.0) * 24.0 * 60.0 / 360.0);
	}
	/**
	 * 日付から太陽の位置を設定する。
	 */
	public void setData2() {
		String d1;
		String d2;
		d1 = (String) cbMonth.getSelectedItem();
		d2 = (String) cbDay.getSelectedItem();
		setData2(Integer.parseInt(d1), Integer.parseInt(d2));
	}
	/**
	 * 月日から年初からの通日を求める。
	 *
	 * @param month
	 * @param day
	 */
	public void setData2(int month, int day) {
		int j1 = 0;
		// Adds the lengths of the months before month: 1 January gives 1, 1 March gives 31 + 28 +
		// 1 = 60.
		for (int j = 1; j < month; j++) {
			j1 = j1 + days[j - 1];
		}
		setData2(j1 + day);
	}
	/**
	 * 通日から太陽の赤緯と日の出・日の入の時角を求める。
	 *　+ equation of time
	 * @param j3  年初からの通日
	 */
	public void setData2(int j3) {
		double wk;
		double tn;//時刻
		// Shifts the count so that theta2 = 0 falls on day 356 (22 December), where cos theta2 = 1
		// makes the declination below -alpha0, its southern extreme.
		j3 = (j3 + 9) % 365;
		double theta2;
		theta2 = 2 * Math.PI * j3 / 365.0;
		if (chkEll.isSelected()) {
		// 均時差を考慮に入れる
			wk = (j3 + 365 - 10) % 365 + 0.5;
			wk = 2 * Math.PI / 365.0 * wk;
			// tn is used as an hour angle in radians: π rad = 12 h, so dtime gains round(tn/π·720)
			// minutes (tn = 0.01 adds 2), and theta2 also advances by tn before the declination is
			// taken.
			tn = - (0.0072 * Math.cos(wk) - 0.0528 * Math.cos(2 * wk) 
							- 0.0012 * Math.cos(3 * wk) 
							- 0.1229 * Math.sin(wk)
							- 0.1565 * Math.sin(2 * wk) 
							- 0.0041 * Math.sin(3 * wk)) / 4;
			halfArc += tn;
		// 均時差分、南中時刻を調整。
			dtime = dtime + (int) Math.round(tn / Math.PI * 12.0 * 60.0);
			theta2 += tn;
		}
		decl = Math.asin(-Math.sin(alpha0) * Math.cos(theta2));
		// tan φ·tan δ below -1 means the sun never rises and above 1 that it never sets; both
		// cases reset dtime to 0.
		wk = Math.tan(latRad) * Math.tan(decl);
		if (wk < -1.0) {
			//極夜
			nightMode = -1;
			halfArc = 0;
			dtime = 0;
		} else if (wk > 1.0) {
			nightMode = 1;
			halfArc = Math.PI / 2;
			dtime = 0;
		} else {
			nightMode = 0;
			// With the equation of time off, 34°27'N on 22 December with δ ≈ -23.43° gives 0.686 ×
			// -0.4335 ≈ -0.297 and halfArc ≈ -0.302 rad (-17.3°), putting sunrise near 7:09 before
			// dtime.
			halfArc = Math.asin(Math.tan(latRad) * Math.tan(decl));
			if (chkTan.isSelected()) {
				// Adds the sun's half angular diameter, 1.392e6 / 2 / 1.496e8 ≈ 0.00465 rad (about
				// 0.27°), so rise and set are taken at the disc's upper edge, moving each by about
				// 1 minute.
				wk = 1.496E8; // [km]
				double sunD = 1.392E6; //[km]
				double wk1 = sunD / 2.0 / wk; //[rad]
				halfArc += wk1;
			}
		}
		// Half of the daylight arc, π/2 when halfArc is 0.
		t1 = Math.PI / 2 + halfArc;
	}
	public void setEnable(boolean b1) {
	}
	/**
	 * 初期値入力
	 *
	 */
	public void setInit() {
		// Each setSelectedItem fires the item listener, which runs clearAns; startFlag is set only
		// afterwards, so getPos2 runs once explicitly below.
		cbLatD.setSelectedItem("34");
		cbLatM.setSelectedItem("27");
		cbLonD.setSelectedItem("132");
		cbLonM.setSelectedItem("25");
		cbMonth.setSelectedItem("1");
		cbDay.setSelectedItem("1");
		startFlag = 1;
		getPos2();
		// The applet reads the map relative to its document base and the application relative to
		// the working directory; if the first load fails, imgW and imgH stay 0 and the map
		// conversions return (0, 0).
		try {
			if (appletMode == 1) {
				imgJ = ImageIO.read(
					new URL(getDocumentBase(), "img/map_japan1.gif"));
			} else {
				imgJ = ImageIO.read(new File("../../img/map_japan1.gif"));
			}
			if (imgJ == null) { // no reader for the file's format
				throw new IOException("img/map_japan1.gif: unreadable image");
			}
			img = imgJ;
			imgW = img.getWidth(this);
			imgH = img.getHeight(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
		//set ZOOM positions
		int[] xy = new int[2];
		// Converts the zoom centre to pixels; while zoom is 100 its value moves no position.
		xy = convAtoS1(zmLon * Math.PI / 180.0, zmLat * Math.PI / 180.0);
		zoomX = xy[0];
		zoomY = xy[1];
	}
	/**
	 * 選択された月の日数に合わせて日の選択肢を設定する。
	 */
	public void setItemDay() { //event on cbMonth
		int m;
		// setComboBoxItem fills cbMonth before cbDay, so the first month event arrives with cbDay
		// empty; this check skips it.
		if (cbDay.getItemCount() < 10) {
			return;
		}
		m = Integer.parseInt((String) cbMonth.getSelectedItem());
		// Keeps days 1 to 28 and appends 29 up to the month's length: April gains 29 and 30,
		// February nothing.
		for (int i = cbDay.getItemCount() - 1; i > 27; i--) {
			cbDay.removeItemAt(i);
		}
		for (int i = 28; i < days[m - 1]; i++) {
			cbDay.addItem("" + (i + 1));
		}
	}
	/**
	 * 画面クリック:　ラジアン->D,M -> combobox
	 */
	public void setLL() {
		String[] ans3 = new String[3];
		String[] ans4 = convAng(clickLat); // before cbLonD's listener reads clickLat back
		ans3 = convAng(clickLon);
		// Only degrees and minutes are set and seconds are dropped; a string missing from a
		// non-editable list, such as a negative one, does not change that box's selection.
		cbLonD.setSelectedItem(ans3[0]);
		cbLonM.setSelectedItem(ans3[1]);
		cbLatD.setSelectedItem(ans4[0]);
		cbLatM.setSelectedItem(ans4[1]);
	}
	public void setToolTip() {
		labLatD.setToolTipText("北緯");
		labLonD.setToolTipText("東経");
	}
	/**
	 * 外積
	 * vector外積
	 * @param v1
	 * @param v2
	 * @return v01
	 */
	public double[] vepd(double[] v1, double[] v2) {
		double[] v01 = new double[3];
		// Right-handed cross product, so x × y = z.
		v01[0] = v1[1] * v2[2] - v1[2] * v2[1];
		v01[1] = v1[2] * v2[0] - v1[0] * v2[2];
		v01[2] = v1[0] * v2[1] - v1[1] * v2[0];
		return v01;
	}
	/**
	 * 内積
	 * @param v1
	 * @param v2
	 * @return v01
	 */
	public double vipd(double[] v1, double[] v2) {
		return v1[0] * v2[0] + v1[1] * v2[1] + v1[2] * v2[2];
	}
	/**
	 * 正規化してノルムを返す
	 * @param v1
	 * @return vor1
	 */
	public double vnrm(double[] v1){
		double vor1;
		// Divides v1 in place and returns the length it had; a zero vector turns into NaN
		// components.
		vor1 = Math.sqrt(v1[0] * v1[0] + v1[1] * v1[1] + v1[2] * v1[2]);
		for (int i = 0; i < 3; i++) {
			v1[i] /= vor1;
		}
		return vor1;
	}
}
