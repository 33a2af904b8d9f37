package common.interpreter.engine;

import common.context.AustinContext;
import common.error.AustinException;
import common.logger.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
Caches parsed Scripts keyed by their source text. The most recent sources are held in a ring of
hard references so that their entries are not dropped from the weak map.
*/

class ScriptCache
{
	
	public static final  String    copyright         =  "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
        
	private static Logger logger = Logger.getLogger( ScriptCache.class.getName() );
		
	/**
	 * Keys are source strings held weakly, so an entry can be dropped once no hard reference to
	 * its string remains.
	 */
	private static Map m_cache =  Collections.synchronizedMap( new WeakHashMap() );
	private static final int HARD_REFS_SIZE = 256;
	private static Object hardRefs[] = new Object[HARD_REFS_SIZE];
	private static int refIndex = 0;
	
	/**
	 * The method is synchronized so that the lookup, parse and insert happen atomically and
	 * concurrent requests parse a given source only once.
	 */
	private static synchronized Script cache(String sScript, boolean bMode, ArrayList alErrors, AustinContext ctx) throws AustinException
	{
		Script script = (Script)m_cache.get(sScript);
		if ( script == null )
		{
			Reader in = new StringReader(sScript);
			// alErrors is filled only on a cache miss; a cache hit adds nothing to it.
			script = Script._getScript(ctx,in,bMode,alErrors);
			
			// The ring keeps the last 256 parsed sources strongly reachable; the 257th parse
			// overwrites slot 0, which lets that oldest entry become collectable.
			hardRefs[ refIndex ] = sScript;
			
			refIndex = (refIndex + 1) % HARD_REFS_SIZE;
			
			// Failed parses throw before this point, so they are never cached and are parsed again
			// on every request.
			m_cache.put(sScript,script);		
			
		}
				
		return script;
	}
	
	/**
	Reads the script source and returns the cached or newly parsed Script.

	@param in Reader containing script source.
	@return Script object.
	@exception AustinException thrown if an error occurs during the script's parsing.
	*/
	public static Script getScript( AustinContext ctx, Reader in, boolean bMode, ArrayList alErrors ) throws AustinException
	{
		
		if ( null != ctx )
		{
			ctx.getPerfLog().beginIteration( "ScriptCache::getScript" );
		}
		
		Script script = null;
		try
		{
			StringWriter writer = new StringWriter();
			// The whole reader is consumed in 1024-char chunks, because the full text serves as
			// the cache key.
			char cbuf[] = new char[1024];
			int length = -1;

			BufferedReader reader = new BufferedReader(in);

			while(( length = reader.read( cbuf )) != -1 ) {
				writer.write(cbuf, 0, length);
			}

			reader.close();
			
			String sScript = writer.toString();

			script = cache(sScript, bMode, alErrors, ctx);
						
		}catch (IOException e){
			// The end of the perf iteration is skipped when an exception is thrown.
			throw new AustinException(e);
		} catch(Error e ){
			throw new AustinException(e);
		}
		
		if ( null != ctx )
		{
			ctx.getPerfLog().endIteration( "ScriptCache::getScript" );
		}
		
		return script;
		

	}

}
