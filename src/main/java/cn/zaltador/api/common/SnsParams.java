package cn.zaltador.api.common;

/**
 * Holds no members; the per-network key sets live in the SnsParams$ classes.
 */
public class SnsParams {
	
}
