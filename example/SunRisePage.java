import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;

/**
 * ブラウザのアプレット・ホストの代わり（例）。
 * Stands in for the browser's applet host, which no longer runs on this JDK: it does what
 * {@code <applet code="SunRise" width=500 height=600>} with the page parameter param0 = args[0]
 * would, with the working folder as the page's folder.
 * Run from the repository root: java -cp target/classes example/SunRisePage.java 1
 */
public class SunRisePage {
	/**
	 * @param args args[0]: param0 （負:方位のみ 0:地図なし 正:地図表示）
	 */
	public static void main(String[] args) throws MalformedURLException {
		// The working folder serves as both document base and code base, so files the applet reads
		// relative to its page are looked up from where this is run.
		URL page = new File(".").toURI().toURL();
		SunRise applet = new SunRise();
		applet.setStub(new AppletStub() {
			public boolean isActive() {
				return true;
			}
			public URL getDocumentBase() {
				return page;
			}
			public URL getCodeBase() {
				return page;
			}
			public String getParameter(String name) {
				// Only param0 is answered; running without an argument throws
				// ArrayIndexOutOfBoundsException as soon as the applet asks for it.
				return name.equals("param0") ? args[0] : null;
			}
			public AppletContext getAppletContext() {
				return null;
			}
			public void appletResize(int width, int height) {
			}
		});
		// init runs before the frame is shown, and start only after.
		applet.init();
		JFrame frame = new JFrame("SunRise");
		frame.getContentPane().add(applet);
		frame.setSize(500, 600);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
		applet.start();
	}
}
