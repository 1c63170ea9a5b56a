package heed.utils;

import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLDrawableFactory;
import com.jogamp.opengl.GLOffscreenAutoDrawable;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.util.texture.spi.SGIImage;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;

import solar5.Logger;
import solar5.Solar5App;
import solar5.model.DraggableKind;
import solar5.model.WindowsModel3D;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * Calculate the actual sunlight reaching the draggable kinds, their panels
 * (models).
 * 
 * Usage:
 * 
 * Construct an instance, configured for the data source and rendering support.
 * 
 * Call {@link #sunlight() } to get the actual sunlight for all the draggable
 * kinds (panels), per month, per hour.
 * 
 * Implementation renders to a {@link GLOffscreenAutoDrawable}.
 */
public class PanelSunShadeCalculator
implements Solar5App.OperatingSystemQueryable {
	
	private static final boolean WANT_IMAGE_FILES = false;
		
	private static final boolean WANT_ON_SCREEN_TEST = false;
	private static final boolean WANT_ON_SCREEN_TEST_SLOW = false;
	private static final int ON_SCREEN_TEST_SLEEP = 50;  // millis
	private static final String SUN_SHADE_CALCULATOR_IMAGES = "SunShadeCalculatorImages";
	/**
	 * Indexed by month 0-11. The numeric prefix keeps the image files in month order.
	 */
	private static final String[] MONTH_NAMES = {
		"01_Jan",
		"02_Feb",
		"03_Mar",
		"04_Apr",
		"05_May",
		"06_Jun",
		"07_Jul",
		"08_Aug",
		"09_Sep",
		"10_Oct",
		"11_Nov",
		"12_Dec",
	};

	/** Debugging switch for checking calculations. */
	static final boolean CARLOS_DEBUGGING = false;
		
	private static final boolean DEBUG_LUMINANCE = false;
	private static final boolean DEBUG_LUMINANCE_VERBOSE = false;
	private static final boolean DEBUG_LOG_TIME_STATES = false;
	private static final boolean DEBUG_FLUSH_LOG = false;
		
	private final Solar5App _solar5App;
	
	/**
	 * All the storage needed to display a lit and shaded scene.
	 */
	private final Model model;
	private final int kindCount;
	private final File imageDirectory;

	private Exception sunlightException;
	
	private File imageFile(int month, int hour) {
		// Example: month 0, hour 9 gives "01_Jan_9.sgi". A null imageDirectory, as the constructor
		// sets, resolves the name against the working directory.
		File imageFile = new File(imageDirectory, MONTH_NAMES[month] + "_" + hour + ".sgi");
		return imageFile;
	}
	
	private void saveImageFile(TimeState timeState, byte[] monochrome) {
		try {
			File imageFile = imageFile(timeState.month(), timeState.hour());
			int width = timeState.drawableWidth();
			int height = timeState.drawableHeight();
			
			long start = -System.nanoTime();
			SGIImage sgiImage
					= SGIImage.createFromData(
						width,
						height,
						true /* no alpha channel */,
						monochrome);
			sgiImage.write(imageFile, false /* flipVertically */);
			long elapsed = start + System.nanoTime();
		} catch (IOException ioe) {
			Logger.throwing(ioe);
		}
	}
	
	private static GLOffscreenAutoDrawable createGLOffscreenAutoDrawable(Dimension size) {
		Logger.entering("size: {0}", size);
		final GLProfile profile = GLProfile.get(GLProfile.GL2);
		GLDrawableFactory factory = GLDrawableFactory.getFactory(profile);
		Logger.finest("factory: {0}", factory);
		GLCapabilities capabilities = new GLCapabilities(profile);
		Logger.finest("default capabilities: {0}", capabilities);
		if (WINDOWS_OS) {
			capabilities.setDoubleBuffered(false);
		}
		Logger.finest("requested capabilities: {0}", capabilities);
		// The width was already widened to the row stride, so with one byte per pixel it counts
		// both pixels and bytes.
		GLOffscreenAutoDrawable drawable
				= factory.createOffscreenAutoDrawable(
						null,  // same as the default device
						capabilities,
						null,
						size.width,  // bytes!
						size.height);
		Logger.exiting(drawable);
		return drawable;
	}

	/**
	 * Calculate sunlight from the domain-specific byte array pixel data.
	 * Calculate it for the kinds drawn, and assign 0 for kinds not drawn.
	 */
	private float[] sunlight(TimeState timeState, byte[] monochrome) {
		// Kinds that are not drawn keep the array's default of 0.
		float[] sunlightForKinds = new float[kindCount];
		int rowBytes
				= Renderer.rowBytes(
					timeState.drawableWidth(),
					1);
		// Kinds are stacked in index order, each a band of drawableBounds.height rows with its
		// instances side by side. Only drawn kinds take rows, so the offset advances just for
		// them.
		int bufferOffset = 0;
		for (int kindIndex = 0; kindIndex < kindCount; ++kindIndex) {
			if (timeState.kindDrawable(kindIndex)) {
				Rectangle drawableBounds = timeState.kindDrawableBounds(kindIndex);
				int kindWidth = drawableBounds.width * model.draggableKindInstanceCount(kindIndex);
				int kindRowBytes
						= Renderer.rowBytes(
							kindWidth,
							1);
				int booleanBytes = 0;
				// Count the lit (non-zero) pixels of this kind's rows.
				for (int drawableRow = 0; drawableRow < drawableBounds.height; ++drawableRow) {
					for (int drawablePixel = 0; drawablePixel < kindWidth; ++drawablePixel) {
						booleanBytes += monochrome[bufferOffset + drawablePixel] == 0 ? 0 : 1;
					}
					// Rows advance by the full drawable stride, but only the kind's first
					// kindWidth bytes in each row are counted.
					bufferOffset += rowBytes;
				}
				// Example: 4 instances, each 10 pixels wide and 5 rows high, give 200 pixels, and
				// 50 lit pixels give 0.25. A zero width, height or instance count makes this 0/0,
				// which is NaN.
				float drawablePixelArea = kindWidth * drawableBounds.height;
				float kindSunlight = booleanBytes / drawablePixelArea;
				sunlightForKinds[kindIndex] = kindSunlight;
			}
		}
		return sunlightForKinds;
	}
	
	private void displayAndCheckForErrors(GLAutoDrawable drawable) {
		drawable.display();
		Exception modelException = model.exception();
		// A rendering exception is recorded on the model rather than escaping display(). Clearing
		// it before the rethrow keeps it from being reported again.
		if (modelException != null) {
			model.setException(null);
			throw new RuntimeException(modelException);
		}
	}

	private float[][][] sunlight(
			GLAutoDrawable drawable,
			Renderer renderer,
			TimeState[][] timeStates,
			byte[] monochrome,
			byte[] saveImageBuffer) {
		drawable.addGLEventListener(renderer);
		try {
			// Initial display before any time state is set.
			displayAndCheckForErrors(drawable);
			// Indexed [month 0-11][hour 0-23][kind]; months and hours never rendered stay null.
			float[][][] sunlightAndShade = new float[12][][];
			for (TimeState[] monthTimeStates : timeStates) {
				if (monthTimeStates != null) {
					for (TimeState timeState : monthTimeStates) {
						if (timeState != null) {
							renderer.setTimeState(timeState);
							displayAndCheckForErrors(drawable);
							// Results are keyed by the time state the renderer reports after
							// display, which need not be the one just set. The final display below
							// collects the one still pending.
							TimeState rendererTimeState = renderer.timeState();
							if (rendererTimeState != null) {
								int month = rendererTimeState.month();
								float[][] monthSunlights = sunlightAndShade[month];
								if (monthSunlights == null) {
									sunlightAndShade[month] = monthSunlights = new float[24][];
								}
								monthSunlights[rendererTimeState.hour()] = sunlight(rendererTimeState, monochrome);
								if (saveImageBuffer != null) {
									saveImageFile(rendererTimeState, saveImageBuffer);
								}
							}
						}
					}
				}
			}
			// One more display to collect the last time state.
			displayAndCheckForErrors(drawable);
			TimeState rendererTimeState = renderer.timeState();
			if (rendererTimeState != null) {
				sunlightAndShade[rendererTimeState.month()][rendererTimeState.hour()] =
						sunlight(rendererTimeState, monochrome);
				if (saveImageBuffer != null) {
					saveImageFile(rendererTimeState, saveImageBuffer);
				}
			}
			return sunlightAndShade;
		} finally {
			// The listener is removed even on failure, so the drawable is left without this
			// renderer.
			drawable.removeGLEventListener(renderer);
		}
	}

	/**
	 * The actual sunlight for each hour and month for each draggable kind
	 * (panel).
	 * 
	 * @return <code>null</code>: nothing to shade--no windows.
	 *         otherwise:  The calculated sunlight for every month and hour
	 *                     for every draggable kind.
	 */
	public final float[][][] sunlight() {
		Logger.entering();
		// Null, not an empty array, means nothing to shade: either no kind is shadeable or there
		// is no drawable size.
		float[][][] sunlightAndShade = null;
		boolean some_shadeable = false;
		for (DraggableKind dk : model.draggableKinds()) {
			if (dk.isShadeable()) {
				some_shadeable = true;
				break;
			}
		}
		if (!some_shadeable) {
			Logger.exiting("NULL: Nothing to shade: no windows.");
			return sunlightAndShade;
		}
		/*
		 * Rig blank timeStates with everything we'll need.
		 * Then we just update them as we set them up on the renderer.
		 */
		TimeState[][] timeStates = new TimeState[12][];
		long start = -System.nanoTime();
		Dimension drawableSize = TimeState.drawableSize(timeStates, model);
		long elapsed = start + System.nanoTime();
		Logger.finest("TimeState.drawableSize: {0}", Model.formatNanos(elapsed));
		Logger.finest("drawableSize: {0}", drawableSize);
		if (drawableSize == null) {
			Logger.exiting("NULL: Nothing to shade: drawableSize is null.");
			return sunlightAndShade;
		}
		
		// Widened to the row stride so buffer rows and drawable rows line up. The monochrome
		// buffer then holds one byte per pixel.
		drawableSize.width = Renderer.rowBytes(drawableSize.width, 1);
		
		byte[] monochrome
				= new byte[
					drawableSize.width
					* drawableSize.height
					* 1];
		
		byte[] saveImageBuffer = null;
		
		start = -System.nanoTime();
		Renderer renderer  = new Renderer(
				model,
				monochrome,
				saveImageBuffer);
		elapsed = start + System.nanoTime();
		Logger.finest("New Renderer: {0}", Model.formatNanos(elapsed));

		GLOffscreenAutoDrawable drawable
				= createGLOffscreenAutoDrawable(drawableSize);
		// The drawable and renderer are released even when the calculation throws.
		try {
			sunlightAndShade = sunlight(drawable, renderer, timeStates, monochrome, saveImageBuffer);
			Logger.exiting(sunlightAndShade == null ? null : "Non-null");
			return sunlightAndShade;
		} finally {
			drawable.destroy();
			renderer.dispose();
		}
	}


	/**
	 * The panel kind index for a draggable kind.
	 * 
	 * @param draggableKindIndex the index of the draggable kind of interest.
	 * @return  The index to the draggable kind's panel kind.
	 */
	public final int panelKindIndexForDraggableKindAt(int draggableKindIndex) {
		return model.panelKindIndexForDraggableKindAt(draggableKindIndex);
	}

	public PanelSunShadeCalculator(
			final Solar5App solar5App,
			Solar5DataIntegrity solar5DataIntegrity,
			WindowsModel3D windowsModel3D) {
		Logger.entering();
		_solar5App = solar5App;
		Logger.finest("WILL create model.");
		model = new Model(solar5App, solar5DataIntegrity, windowsModel3D);
		Logger.finest("DID create model.");
		// The per-hour sunlight arrays are sized by this count.
		kindCount = model.draggableKindCount();
		imageDirectory = null;
		Logger.exiting();
	}

}
