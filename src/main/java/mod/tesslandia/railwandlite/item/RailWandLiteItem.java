/*
 * Builds rail lines between two clicked blocks, and on a click on a field_196552_aC block it walks
 * the connected run of those blocks, placing field_150429_aA blocks beside them and setting
 * POWERED. A first click on a solid block stores a start in this item's fields and in the stack's
 * NBT. A second click boxes start and end into a Node grid through createCube and isTraversable,
 * runs AStar over it, and walks the returned Cell chain to place and shape rails one block at a
 * time. connectAdjacentPaths then reshapes the joint with any rail line already touching the new
 * one. The isOn/start fields and their NBT copy have to move together, so each exit of a path
 * click resets both through setIsOn(stack, ...).
 */
package mod.tesslandia.railwandlite.item;

import com.google.common.base.Predicate;

import java.util.ArrayList;

import javax.annotation.Nullable;

import mod.tesslandia.railwandlite.RailWandLite;
import mod.tesslandia.railwandlite.init.ModItemGroups;
import mod.tesslandia.railwandlite.utils.AStar;
import mod.tesslandia.railwandlite.utils.Cell;
import mod.tesslandia.railwandlite.utils.MinPQ;
import mod.tesslandia.railwandlite.utils.Node;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.IItemPropertyGetter;
import net.minecraft.item.Item;
import net.minecraft.item.ItemModelsProperties;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.EnumProperty;
import net.minecraft.state.properties.RailShape;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.DistExecutor;

public class RailWandLiteItem extends Item {

	/**
	 * Whether a path is in progress. It is set by the first click, cleared by every other outcome
	 * of a path click, and overwritten from NBT whenever getIsOn(ItemStack) runs.
	 */
	private boolean isOn;
	/**
	 * The clicked start position. Both null and (0,0,0) mean no path is pending; (0,0,0) is what
	 * comes back after a reload from NBT that stored no position (see startIsNull).
	 */
	private BlockPos start;
	/**
	 * The second clicked position. It is set only while a path is being ended, and it is nulled
	 * again before that click returns.
	 */
	private BlockPos end;
	/**
	 * The end of the last path attempt that reached AStar. It is kept across clicks after start
	 * and end are cleared.
	 */
	private BlockPos previousEnd;
	/**
	 * Grid indices of start and end inside the most recent cube. createCube writes them as a side
	 * effect and func_195939_a hands them to AStar, so createCube must run before they are read.
	 */
	private Cell startCell;
	private Cell endCell;
	/**
	 * Counts calls of the model property getter. It only decides whether a one-time debug line is
	 * printed.
	 */
	private int propertyCounter;
	/**
	 * Shape property read from and written to field_150448_aq states, with every RailShape value
	 * allowed.
	 */
	public static final EnumProperty<RailShape> SHAPE = EnumProperty.func_177709_a("shape", RailShape.class);
	/**
	 * Same property name as SHAPE, but the predicate drops the four curve shapes, leaving straight
	 * and ascending values. It is used with field_196552_aC states and in setTorch.
	 */
	public static final EnumProperty<RailShape> POWERSHAPE = EnumProperty.func_177708_a("shape", RailShape.class, new Predicate<RailShape>() {
		   public boolean apply(RailShape shape) {
		      return shape != RailShape.NORTH_EAST && shape != RailShape.NORTH_WEST && shape != RailShape.SOUTH_EAST && shape != RailShape.SOUTH_WEST;
		   }
		});
	/**
	 * Read during the flood fill to decide whether a field_150429_aA block is still needed beside
	 * a rail, and set to true by setTorch.
	 */
	public static final BooleanProperty POWERED = BooleanProperty.func_177716_a("powered");
	/**
	 * Sounds for the four outcomes of a click: a path begun, a path built, no route found, and a
	 * cancelled or rejected click.
	 */
	public static final SoundEvent startSoundEvent = new SoundEvent(new ResourceLocation("railwandlite","path_start"));
	public static final SoundEvent successSoundEvent = new SoundEvent(new ResourceLocation("railwandlite","path_success"));
	public static final SoundEvent failSoundEvent = new SoundEvent(new ResourceLocation("railwandlite","path_fail"));
	public static final SoundEvent invalidSoundEvent = new SoundEvent(new ResourceLocation("railwandlite","path_invalid"));
	public static final int NORMALRAIL = 66;
	public static final int POWEREDRAIL = 27;
	public static final int MAX_CONS_POWER = 4;
	public static final int POWER_RAIL_RESET = 26;
	private static final int CUBE_MIN_DIMENSION = 8;
	private static final float LOW_TO_HIGH_RATIO = 0.2F;
	
	
		
	


	/**
	 * Copies the stack's NBT into the fields of the item returned by func_77973_b, then returns
	 * that item's isOn. With NBT present, isOn takes "ison", and start takes "pos" only when it
	 * holds exactly three ints; otherwise start keeps its old value. With no NBT, isOn becomes
	 * false and start becomes null. A stopped wand stores [0,0,0], so a reload sets start to
	 * (0,0,0) rather than null.
	 */
	public boolean getIsOn(ItemStack stack) {

		final CompoundNBT nbt = stack.func_77978_p();
		final RailWandLiteItem rwi = (RailWandLiteItem) stack.func_77973_b();
		
		if(nbt != null) {
			rwi.setIsOn(nbt.func_74767_n("ison"));
			if(nbt.func_74759_k("pos") != null) {
				int[] posArr = nbt.func_74759_k("pos");
				if(posArr != null && posArr.length ==3) {
					
					rwi.setStart(posArr[0],posArr[1],posArr[2]);
		
				}
			}
			
		}else {
			rwi.setIsOn(false);
			rwi.setStart(null);
		}
		
		return rwi.getIsOn();
	}


	/**
	 * Reads the start from NBT alone and leaves every field untouched. It returns null when there
	 * is no NBT or "pos" is not a three-int array, and (0,0,0) for a stopped wand, because setIsOn
	 * stores zeros then.
	 */
	public BlockPos getStart(ItemStack stack) {
		final CompoundNBT nbt = stack.func_77978_p();
		
		if(nbt != null && nbt.func_74759_k("pos") != null) {
			int[] posArr = nbt.func_74759_k("pos");
			if(posArr != null && posArr.length ==3) {
				return new BlockPos(posArr[0],posArr[1],posArr[2]);
			}
		}
		return null;
	}

	public void setStart(int x, int y, int z) {
		start = new BlockPos(x,y,z);
		
	}
	
	public void setStart(BlockPos pos) {
		start = pos;
		
	}
	
	public BlockPos getStart() {
		return start;
	}
	
	public boolean getIsOn() {
		return isOn;
	}
	
	public int getPropertyCounter() {
		return propertyCounter;
	}
	
	public void incrementPropertyCounter() {
		propertyCounter++;
	}
	
	/**
	 * Persists the on flag and the start into the stack. A new compound is created when the stack
	 * has none, and "pos" is always rewritten. It holds real coordinates only when ison is true
	 * and pos is non-null; for example, setIsOn(stack, false, p) still stores [0,0,0]. The
	 * compound is set back on the stack so that a freshly created one is attached.
	 */
	public void setIsOn(ItemStack stack, boolean ison, BlockPos pos) {
		CompoundNBT nbt = stack.func_77978_p();
				
		if(nbt == null) nbt = new CompoundNBT();
		
		nbt.func_74757_a("ison", ison);
		int[] posArr = new int[3];
		if(pos != null && ison) {
			
			posArr[0] = pos.func_177958_n();
			posArr[1] = pos.func_177956_o();
			posArr[2] = pos.func_177952_p();
		}
		nbt.func_74783_a("pos", posArr);
		
		stack.func_77982_d(nbt);
		
		RailWandLite.LOGGER.debug("***** setIsOn isOn: " + ison + " | nbt: " + nbt.func_74781_a("ison") + " | - nbt boolean: " + nbt.func_74767_n("ison") + " posArr: " + posArr);
		
		
	}
		

	
	public void setIsOn(boolean isOn) {
		this.isOn = isOn;
		
	}
	
	
	/**
	 * A start counts as pending only when it is non-null and not (0,0,0). The origin test matches
	 * the zeros that setIsOn stores for a stopped wand and that getIsOn(ItemStack) reloads into
	 * start. As a result, a real click on block (0,0,0) is also treated as having no start.
	 */
	public boolean startIsNull() {
		if(start == null) return true;
		return(start.func_177958_n() == 0 && start.func_177956_o() == 0 && start.func_177952_p() == 0);
	}
			
	/**
	 * Places the item in ModItemGroups.RAILWAND_GROUP and starts propertyCounter at zero, so the
	 * getter's first-call log can fire.
	 */
	public RailWandLiteItem() {
		
		super(  new Item.Properties().func_200916_a(ModItemGroups.RAILWAND_GROUP));
		
		RailWandLite.LOGGER.debug(" RailWandLiteItem: running RailWandLiteItem constructor");
		RailWandLite.LOGGER.debug("^^^: " + this.getItem().getTags());
		propertyCounter = 0;
		RailWandLite.LOGGER.debug(" **** ItemModelsProperties");
		// updateProperty is marked @OnlyIn(Dist.CLIENT), so it is run through DistExecutor only
		// when running on Dist.CLIENT.
		DistExecutor.runWhenOn(Dist.CLIENT, () -> () -> updateProperty() );
		
	}
	
	
	
	@OnlyIn(Dist.CLIENT)
	public void updateProperty() {
		// Model property "ison" is 1 while the stack's NBT says on and 0 otherwise. It only reads
		// the NBT, so the client leaves this item's fields to the server's clicks.
		ItemModelsProperties.func_239418_a_(this, new ResourceLocation("ison"), 
				new IItemPropertyGetter() 
		    {
						@SuppressWarnings("resource")
						@OnlyIn(value=Dist.CLIENT)
						@Override
						public float call(@Nullable ItemStack stack, @Nullable ClientWorld world, @Nullable LivingEntity entity) {
							final RailWandLiteItem rwi = ((RailWandLiteItem) stack.func_77973_b());
							// Both checks on the tag mean that a stack without NBT reads as off
							// and renders with property value 0.
							final boolean nbtIsOn = stack.func_77978_p() != null && stack.func_77978_p().func_74767_n("ison");
					
							// The counter is bumped on every call, so this debug line prints only
							// on the very first evaluation after construction.
							if(rwi.getPropertyCounter() == 0) {
								RailWandLite.LOGGER.debug("^^^ call: nbt ison: " + nbtIsOn + " and rw isOn: " + rwi.getIsOn() + " nbt start: " + rwi.getStart(stack) + " rw start: " + rwi.getStart());
							}
							
							rwi.incrementPropertyCounter();
							return nbtIsOn ? 1 : 0;
						}
		    	
		    });
	}

	/**
	 * A node can carry track only if three things hold. Its y index must leave two more cells
	 * inside the cube. The block itself must pass the material checks (solid and not liquid, per
	 * the inline comment) and must not be Blocks.field_185774_da. The blocks at offsets (0,1,0)
	 * and (0,2,0) must each be Material.field_151579_a or be listed in AStar.CLEAR_PATH. With size
	 * 8, only j = 0 to 5 can pass, because j = 6 gives j+2 = 8.
	 */
	private boolean isTraversable(World world, BlockPos pos, int i , int j, int k, int size) {
		boolean isSolid_Opaque = false;
		boolean y1Clear = false;
		boolean y2Clear = false;
		boolean validBlocks = false;
		
		
		//check to see if we have valid blocks
		//1st and second blocks in y-direction must be less than length of array in y-direction 
		//Otherwise we are out of array bounds
		validBlocks = ((j+1) < size) && ((j+2) < size) ? true : false;
		
		// Returning here skips every world read for the top two layers of the cube.
		if(!validBlocks) return false;
		
		//Current block is solid, opaque, and not liquid
		isSolid_Opaque = !world.func_180495_p(pos).func_185904_a().func_76224_d() && world.func_180495_p(pos).func_185904_a().func_76220_a() && world.func_180495_p(pos).func_177230_c() != Blocks.field_185774_da ? true : false;

		//1st and 2nd blocks in the y-direction are either clear or on a clear path. 
		y1Clear = world.func_180495_p(pos.func_177982_a(0, 1,0)).func_185904_a() == Material.field_151579_a || AStar.CLEAR_PATH.contains(world.func_180495_p(pos.func_177982_a(0, 1,0)).func_177230_c()) ? true : false;
		y2Clear = world.func_180495_p(pos.func_177982_a(0, 2,0)).func_185904_a() == Material.field_151579_a || AStar.CLEAR_PATH.contains(world.func_180495_p(pos.func_177982_a(0, 2,0)).func_177230_c()) ? true : false;
		
		// This condition only gates debug logging for nodes with field_150478_aa or
		// field_196591_bQ in either head-room block. It does not change the returned value.
		if(world.func_180495_p(pos.func_177982_a(0, 1,0)).func_177230_c() == Blocks.field_150478_aa
			|| 	world.func_180495_p(pos.func_177982_a(0, 1,0)).func_177230_c() == Blocks.field_196591_bQ
			|| 	world.func_180495_p(pos.func_177982_a(0, 2,0)).func_177230_c() == Blocks.field_150478_aa			
			|| 	world.func_180495_p(pos.func_177982_a(0, 2,0)).func_177230_c() == Blocks.field_196591_bQ			 
		) {
			
			RailWandLite.LOGGER.debug("pos: " + pos + " isTraversable:");
			RailWandLite.LOGGER.debug("  isOpaque: " + (!world.func_180495_p(pos).func_185904_a().func_76224_d()));
			RailWandLite.LOGGER.debug("  isSolid: " + (world.func_180495_p(pos).func_185904_a().func_76220_a()));
			RailWandLite.LOGGER.debug("  y1Clear: " + y1Clear);
			RailWandLite.LOGGER.debug("  y2Clear: " + y2Clear);
			RailWandLite.LOGGER.debug("  y1 block: " + (world.func_180495_p(pos.func_177982_a(0, 1,0)).func_177230_c()));
			RailWandLite.LOGGER.debug("  y2 Block: " + (world.func_180495_p(pos.func_177982_a(0, 2,0)).func_177230_c()));
		}
		return isSolid_Opaque && y1Clear && y2Clear;

	
	}
		
	
	
	/**
	 * Builds the search grid around start and end and records their indices in startCell and
	 * endCell. The axis with the largest span gets span + 8 cells, starting at the lower endpoint.
	 * Each other axis gets the larger of its span + 8 and max(ceil(0.2 × long side), 8), centred
	 * on the endpoints' midpoint. Example: start (0,64,0) and end (10,64,3) give 18 x cells from
	 * 0, 8 y cells from 64 - 4 = 60, and 11 z cells from 1 - 5 = -4.
	 */
	private Node[][][] createCube(BlockPos start, BlockPos end, World world){
		
		int minX,minY,minZ;
		int xDiff = Math.abs(start.func_177958_n() - end.func_177958_n());
		int yDiff = Math.abs(start.func_177956_o() - end.func_177956_o());
		int zDiff = Math.abs(start.func_177952_p() - end.func_177952_p());
		int xLength,yLength,zLength;
		Node[][][] cube;
		
		//Find biggest side in order to make box cube
		if(xDiff >= yDiff & xDiff >= zDiff) {
				// Ties go to x first, then y. A single & on two booleans gives the same result as
				// && here.
				xLength = xDiff + CUBE_MIN_DIMENSION;
				// On long runs the ratio lifts the cross size. For example, xDiff = 100 gives
				// xLength = 108, and ceil(21.6) = 22 raises y and z from 8 to at least 22 cells.
				yLength = Math.max(yDiff + CUBE_MIN_DIMENSION, Math.max((int) Math.ceil(xLength*LOW_TO_HIGH_RATIO),CUBE_MIN_DIMENSION)); 
				zLength = Math.max(zDiff + CUBE_MIN_DIMENSION, Math.max((int) Math.ceil(xLength*LOW_TO_HIGH_RATIO),CUBE_MIN_DIMENSION));
				minX = Math.min(start.func_177958_n(), end.func_177958_n());
				// The sum is divided as ints before Math.floor sees it, so the midpoint truncates
				// toward zero; for example, (-3 + 0) / 2 gives -1.
				minY = (int) Math.floor((start.func_177956_o() + end.func_177956_o()) / 2) - (yLength/2);
				minZ = (int) Math.floor((start.func_177952_p() + end.func_177952_p()) / 2) - (zLength/2);
				cube = new Node[xLength][yLength][zLength];
		}else if(yDiff >= xDiff & yDiff >= zDiff) {
			yLength = yDiff + CUBE_MIN_DIMENSION;
			xLength = Math.max(xDiff + CUBE_MIN_DIMENSION, Math.max((int) Math.ceil(yLength*LOW_TO_HIGH_RATIO),CUBE_MIN_DIMENSION)); 
			zLength = Math.max(zDiff + CUBE_MIN_DIMENSION, Math.max((int) Math.ceil(yLength*LOW_TO_HIGH_RATIO),CUBE_MIN_DIMENSION));
			minY = Math.min(start.func_177956_o(), end.func_177956_o());
			minX = (int) Math.floor((start.func_177958_n() + end.func_177958_n()) / 2) - (xLength/2);
			minZ = (int) Math.floor((start.func_177952_p() + end.func_177952_p()) / 2) - (zLength/2);
			cube = new Node[xLength][yLength][zLength];
		}else {
			zLength = zDiff + CUBE_MIN_DIMENSION;
			xLength = Math.max(xDiff + CUBE_MIN_DIMENSION, Math.max((int) Math.ceil(zLength*LOW_TO_HIGH_RATIO),CUBE_MIN_DIMENSION)); 
			yLength = Math.max(yDiff + CUBE_MIN_DIMENSION, Math.max((int) Math.ceil(zLength*LOW_TO_HIGH_RATIO),CUBE_MIN_DIMENSION));
			minZ = Math.min(start.func_177952_p(), end.func_177952_p());
			minX = (int) Math.floor((start.func_177958_n() + end.func_177958_n()) / 2) - (xLength/2);
			minY = (int) Math.floor((start.func_177956_o() + end.func_177956_o()) / 2) - (yLength/2);
			cube = new Node[xLength][yLength][zLength];
		}
	
		BlockPos pos;
		for(int i = 0;i<cube.length;i++) {
			// cube[0].length and cube[0][0].length are the y and z sizes, which every row shares
			// because the array was allocated rectangular.
			for(int j=0;j<cube[0].length;j++) {
				for(int k=0;k<cube[0][0].length;k++) {
					pos = new BlockPos(minX+i,minY+j,minZ+k);
					// Each node keeps its world position, so later steps map grid cells back to
					// blocks through getPos.
					if(isTraversable(world,pos,i,j,k,cube[0].length)) {
						cube[i][j][k] = new Node(pos,true);
											}
					else {
						cube[i][j][k] = new Node(pos,false);
					
					}
					
					// On every axis the box reaches at least three cells past both endpoints. Both
					// of these matches therefore fire on every call, and startCell and endCell
					// always describe this cube.
					if(pos.func_177958_n() == start.func_177958_n() && pos.func_177956_o() == start.func_177956_o() 
							&& pos.func_177952_p() == start.func_177952_p()) {
						startCell = new Cell(i,j,k,null,null); 
					}
					if(pos.func_177958_n() == end.func_177958_n() && pos.func_177956_o() == end.func_177956_o() 
							&& pos.func_177952_p() == end.func_177952_p()) {
						endCell = new Cell(i,j,k,null,null); 
						
					}
				}
			}
		}
		
				
		return cube;
	}


	
	/**
	 * Joins the new path to an existing rail line that touches its last laid position. The given
	 * position becomes connectEnd. connectMid is a rail neighbour of it that is not on the path,
	 * and connectStart is an off-path rail neighbour of connectMid. Using shapes read before any
	 * change, three cases are handled independently: mid and end perpendicular (one of them gets a
	 * curve), parallel but offset (end is reset to a default field_150448_aq state), and equal
	 * shapes one level apart (the lower one is re-notified).
	 */
	private void connectAdjacentPaths(BlockPos start, ArrayList<BlockPos> path, World world) {
		
		ArrayList<BlockPos> potentialConnections = new ArrayList<>();
		BlockPos[] connectStartMidEnd = getConnectStartMidEnd(start,path,world); 
		BlockPos connectStart = connectStartMidEnd[0];
		BlockPos connectMid = connectStartMidEnd[1];
		BlockPos connectEnd = connectStartMidEnd[2];
		BlockPos connectEndNext;
		RailShape startShape, midShape, endShape,updatedShape;
	
		RailWandLite.LOGGER.debug("Looking for an adjacent path:");
		RailWandLite.LOGGER.debug("  connectStart: " + connectStart);
		RailWandLite.LOGGER.debug("  connectMid: " + connectMid);
		RailWandLite.LOGGER.debug("  connectEnd: " + connectEnd);
		
		// Returns unless a two-rail chain leading away from the new path exists.
		if(connectStart == null || connectMid == null) return;
		
		RailWandLite.LOGGER.debug("Found adjacent path");
		
			// midShape and endShape keep these first readings for all three checks below, even
			// after a block has been rewritten.
			startShape = getShape(connectStart,world);
			midShape = getShape(connectMid,world);
			endShape = getShape(connectEnd,world);
			RailWandLite.LOGGER.debug("  startShape: " + startShape);
			RailWandLite.LOGGER.debug("  midShape: " + midShape);
			RailWandLite.LOGGER.debug("  endShape: " + endShape);
		
			//case when mid pos has wrong shape
			if(!(startShape == midShape || midShape == endShape)) {
				RailWandLite.LOGGER.debug("  updating midShape");
			
				setShape(midShape, connectMid, world);
				
				RailWandLite.LOGGER.debug("     done setting shape of " + connectMid);
		}
		
		if(isPerpendicular(midShape,endShape)) {
			RailWandLite.LOGGER.debug("  mid and end are perpendicular so change either endShape or midShape to standard rail");
			RailWandLite.LOGGER.debug("  midShape: " + midShape + " and endShape: " + endShape);
			// previousPathDirection is the step from connectStart to connectMid, and
			// currentPathDirection is the step from connectEnd to its neighbour on the new path.
			// getDirection tests x before z and gives null for a step with no horizontal change.
			Direction previousPathDirection = getDirection(connectStart,connectMid);
			Direction currentPathDirection;
			connectEndNext = getCurrentNeighbor(connectEnd,path,world);
			currentPathDirection = 	getDirection(connectEnd, connectEndNext);
			RailWandLite.LOGGER.debug("   previousPathDirection: " + previousPathDirection + " and currentPathDirection: " + currentPathDirection);
			int checkSum = 0;
			
			//For now only bend between mid and end
			if(currentPathDirection == Direction.EAST || currentPathDirection == Direction.WEST){
				checkSum = connectMid.func_177958_n() - connectEnd.func_177958_n();
			}
			if(currentPathDirection == Direction.NORTH || currentPathDirection == Direction.SOUTH){
				checkSum = connectMid.func_177952_p() - connectEnd.func_177952_p();
			}
			
			// Maps the pair of steps to a curve and defaults to EAST_WEST when no pair matches.
			// For example, the old line heading SOUTH into mid and the new path heading EAST from
			// end give NORTH_EAST, since the joint takes track from the north and sends it east.
			updatedShape = RailShape.EAST_WEST;
			if(
				(previousPathDirection == Direction.SOUTH && currentPathDirection == Direction.EAST) 
				|| 	(previousPathDirection == Direction.WEST && currentPathDirection == Direction.NORTH)
			) {
				updatedShape = RailShape.NORTH_EAST;
			}
			

			if(
					(previousPathDirection == Direction.SOUTH && currentPathDirection == Direction.WEST) 
					|| 	(previousPathDirection == Direction.EAST && currentPathDirection == Direction.NORTH)
				) {
					updatedShape = RailShape.NORTH_WEST;
				}
			
			if(
					(previousPathDirection == Direction.NORTH && currentPathDirection == Direction.EAST) 
					|| 	(previousPathDirection == Direction.WEST && currentPathDirection == Direction.SOUTH)
				) {
				updatedShape = RailShape.SOUTH_EAST;
				}
			
			if(
					(previousPathDirection == Direction.NORTH && currentPathDirection == Direction.WEST) 
					|| 	(previousPathDirection == Direction.EAST && currentPathDirection == Direction.SOUTH)
				) {
					updatedShape = RailShape.SOUTH_WEST;
					}
			
			// Both branches write a fresh field_150448_aq default state with only SHAPE set, so
			// whatever block stood at offset (0,1,0) is replaced, field_196552_aC included.
			if(checkSum == 0){
				//update endShape
				world.func_175656_a(connectEnd.func_177982_a(0, 1, 0), 
						Blocks.field_150448_aq.func_176223_P().func_206870_a(SHAPE, updatedShape));
					BlockState newState = world.func_180495_p(connectEnd.func_177982_a(0, 1, 0));
					world.func_184138_a(connectEnd.func_177982_a(0, 1, 0), newState, newState, 3);
					RailWandLite.LOGGER.debug("  updated endShape to " + newState.func_177229_b(SHAPE) + " at " + connectEnd);
			}else {
				world.func_175656_a(connectMid.func_177982_a(0, 1, 0), 
						Blocks.field_150448_aq.func_176223_P().func_206870_a(SHAPE, updatedShape));
					BlockState newState = world.func_180495_p(connectMid.func_177982_a(0, 1, 0));
					world.func_184138_a(connectMid.func_177982_a(0, 1, 0), newState, newState, 3);
					RailWandLite.LOGGER.debug("  updated midShape to " + newState.func_177229_b(SHAPE) + " at " + connectMid);
			}
		}
		
		
		
		// Example: both rails NORTH_SOUTH at x = 5 and x = 6. End becomes a default
		// field_150448_aq state, and mid is only re-notified with its current state.
		if(isParallelAndSeparate(midShape, endShape, connectMid, connectEnd)) {
			RailWandLite.LOGGER.debug("  mid and end are parallel and separate so change endShape to standard rail");
			world.func_175656_a(connectEnd.func_177982_a(0, 1, 0), 
				Blocks.field_150448_aq.func_176223_P());
			BlockState newState = world.func_180495_p(connectEnd.func_177982_a(0, 1, 0));
			world.func_184138_a(connectEnd.func_177982_a(0, 1, 0), newState, newState, 3);
			RailWandLite.LOGGER.debug("  updated endShape to " + newState.func_177229_b(SHAPE) + " at " + connectEnd);
			newState = world.func_180495_p(connectMid.func_177982_a(0, 1, 0));
			world.func_184138_a(connectMid.func_177982_a(0, 1, 0), newState, newState, 3);
			RailWandLite.LOGGER.debug("  updated midShape to " + newState.func_177229_b(SHAPE) + " at " + connectMid);
		}
		
		// Only the lower of end and mid is re-notified with its existing state. Nothing is
		// rewritten in this case.
		if(isVerticalNeighbor(midShape, endShape, connectMid, connectEnd)) {
			Direction previousPathDirection = getDirection(connectStart,connectMid);
			connectEndNext = getCurrentNeighbor(connectEnd,path,world);
			Direction currentPathDirection = 	getDirection(connectEnd, connectEndNext);
			BlockState newState;
			RailWandLite.LOGGER.debug("isVerticalNeighbor is true");
			if(connectEnd.func_177956_o() < connectMid.func_177956_o()) {
				newState = world.func_180495_p(connectEnd.func_177982_a(0, 1, 0));
				world.func_184138_a(connectEnd.func_177982_a(0, 1, 0), newState, newState, 3);
				RailWandLite.LOGGER.debug("  updated endShape to " + newState.func_177229_b(SHAPE) + " at " + connectEnd);
			}else {
				newState = world.func_180495_p(connectMid.func_177982_a(0, 1, 0));
				world.func_184138_a(connectMid.func_177982_a(0, 1, 0), newState, newState, 3);
				
				RailWandLite.LOGGER.debug("  updated midShape to " + newState.func_177229_b(SHAPE) + " at " + connectMid);
			}
			
			
		}
	
	}
	
	
	/**
	 * Horizontal step from start to end, with x tested before z, so a step such as (+1, 0, +1)
	 * reports EAST. y is ignored, and no horizontal change gives null.
	 */
	private Direction getDirection(BlockPos start, BlockPos end) {
		int xDiff = end.func_177958_n() - start.func_177958_n();
		int zDiff = end.func_177952_p() - start.func_177952_p();
		
		if(xDiff > 0) return Direction.EAST;
		if(xDiff < 0) return Direction.WEST;
		if(zDiff > 0) return Direction.SOUTH;
		if(zDiff < 0) return Direction.NORTH;
		return null;
	}
	
	/**
	 * Shape of the rail at offset (0,1,0) of a ground position. It is read through POWERSHAPE for
	 * field_196552_aC and through SHAPE for field_150448_aq; any other block gives null.
	 */
	private RailShape getShape(BlockPos pos, World world) {
		if(world.func_180495_p(pos.func_177982_a(0, 1, 0)).func_177230_c() == Blocks.field_196552_aC) {
			return world.func_180495_p(pos.func_177982_a(0, 1, 0)).func_177229_b(POWERSHAPE);
		}
		
		if(world.func_180495_p(pos.func_177982_a(0, 1, 0)).func_177230_c() == Blocks.field_150448_aq) {
			return world.func_180495_p(pos.func_177982_a(0, 1, 0)).func_177229_b(SHAPE);
		}		
		
		return null;
	}
	
	/**
	 * Writes shape into whichever of the two rail types sits at offset (0,1,0), then notifies that
	 * position even when neither type matched and nothing was written. For field_196552_aC the
	 * shape has to be one of POWERSHAPE's allowed values.
	 */
	private void setShape(RailShape shape,BlockPos pos, World world) {
		if(world.func_180495_p(pos.func_177982_a(0, 1, 0)).func_177230_c() == Blocks.field_196552_aC) {
			world.func_175656_a(pos.func_177982_a(0, 1, 0), 
					world.func_180495_p(pos.func_177982_a(0, 1, 0)).func_206870_a(POWERSHAPE, shape));
		}
		
		if(world.func_180495_p(pos.func_177982_a(0, 1, 0)).func_177230_c() == Blocks.field_150448_aq) {
			world.func_175656_a(pos.func_177982_a(0, 1, 0), 
					world.func_180495_p(pos.func_177982_a(0, 1, 0)).func_206870_a(SHAPE, shape));
		}		
		
		BlockState newBlockState = world.func_180495_p(pos.func_177982_a(0, 1, 0));
		world.func_184138_a(pos.func_177982_a(0, 1, 0), newBlockState, newBlockState, 3);
		return;
	}

	
	/**
	 * True only for one EAST_WEST and one NORTH_SOUTH, in either order; curves and slopes never
	 * count.
	 */
	private boolean isPerpendicular(RailShape x, RailShape y) {	
		return  (x == RailShape.EAST_WEST && y == RailShape.NORTH_SOUTH) ||
				(y == RailShape.EAST_WEST && x == RailShape.NORTH_SOUTH);
	}
	
	/**
	 * Both shapes are equal and straight, but the positions differ across the track direction, for
	 * example two NORTH_SOUTH rails whose x differs.
	 */
	private boolean isParallelAndSeparate(RailShape s1, RailShape s2, BlockPos pos1, BlockPos pos2) {
		return (s1 == s2 && s1 == RailShape.NORTH_SOUTH && pos1.func_177958_n() != pos2.func_177958_n())
				|| (s1 == s2 && s1 == RailShape.EAST_WEST && pos1.func_177952_p() != pos2.func_177952_p());
	}
	
	/**
	 * Requires equal shapes (two nulls also count as equal) and a y difference of exactly 1. x and
	 * z are not compared.
	 */
	private boolean isVerticalNeighbor(RailShape s1, RailShape s2, BlockPos pos1, BlockPos pos2) {
		
		return (s1 == s2 && Math.abs(pos1.func_177956_o() - pos2.func_177956_o()) == 1);
				
	}
	
	


	
	
	
	
	
	/**
	 * Returns {second rail away, first rail away, start}. The first slot stays null when start has
	 * no off-path rail neighbour or that neighbour has none. The caller passes a start that is
	 * itself in path, so the second lookup cannot walk back to it.
	 */
	private BlockPos[] getConnectStartMidEnd(BlockPos start, ArrayList<BlockPos> path, World world) {
		
		BlockPos[] connectStartMidEnd = new BlockPos[3];
		
		connectStartMidEnd[0] = null;
		connectStartMidEnd[1] = null;
		connectStartMidEnd[2] = start;
		connectStartMidEnd[1] = getNeighbor(start,path,world);
	
		
		if(connectStartMidEnd[1] == null) return connectStartMidEnd; 
		
		connectStartMidEnd[0] = getNeighbor(connectStartMidEnd[1],path,world);
		
		return connectStartMidEnd;
	}
	
	/**
	 * Finds a rail next to the rail standing on pos and returns the ground position under it,
	 * skipping ground positions already in path. The four same-level sides come first. Candidates
	 * one level down and up along the track are added only when the rail on pos is straight
	 * NORTH_SOUTH or EAST_WEST. The first hit in array order wins. Candidates are rail-level
	 * positions, hence the final (0,-1,0) offset.
	 */
	private BlockPos getNeighbor(BlockPos pos, ArrayList<BlockPos> path, World world) {
		BlockPos[] potentialNeighbors;
		RailShape direction;
		
		if(pos == null) return null;
		
		potentialNeighbors = new BlockPos[8];
				
		potentialNeighbors[0] = pos.func_177982_a(1, 1, 0);
		potentialNeighbors[1] = pos.func_177982_a(-1, 1, 0);
		potentialNeighbors[2] = pos.func_177982_a(0, 1, 1);
		potentialNeighbors[3] = pos.func_177982_a(0, 1, -1);
		
		// The block at offset (0,1,0) is expected to be one of the two rail types; anything other
		// than field_150448_aq is read through POWERSHAPE.
		if(world.func_180495_p(pos.func_177982_a(0, 1, 0)).func_177230_c() == Blocks.field_150448_aq) {
			direction = world.func_180495_p(pos.func_177982_a(0, 1, 0)).func_177229_b(SHAPE);
		}else {
			direction = world.func_180495_p(pos.func_177982_a(0, 1, 0)).func_177229_b(POWERSHAPE);
		}
				
		
		if(direction == RailShape.NORTH_SOUTH) {
			// In rail-level terms, offsets (0,0,±1) and (0,2,±1) are the positions one level below
			// and one level above the rail along z.
			potentialNeighbors[4] = pos.func_177982_a(0, 0, 1);
			potentialNeighbors[5] = pos.func_177982_a(0, 0, -1);
			potentialNeighbors[6] = pos.func_177982_a(0, 2, 1);
			potentialNeighbors[7] = pos.func_177982_a(0, 2, -1);

		}else if(direction == RailShape.EAST_WEST) {
			potentialNeighbors[4] = pos.func_177982_a(1, 0, 0);
			potentialNeighbors[5] = pos.func_177982_a(-1, 0, 0);
			potentialNeighbors[6] = pos.func_177982_a(1, 2, 0);
			potentialNeighbors[7] = pos.func_177982_a(-1, 2, 0);

		}else {
			//Bent and sloped tracks get no sloped neighbors
			potentialNeighbors[4] = null;
			potentialNeighbors[5] = null;
			potentialNeighbors[6] = null;
			potentialNeighbors[7] = null;
		}
		
		for(int i = 0; i < potentialNeighbors.length;i++) {
			if(potentialNeighbors[i] != null
				&&  
					(world.func_180495_p(potentialNeighbors[i]).func_177230_c() == Blocks.field_196552_aC 
					|| 
					world.func_180495_p(potentialNeighbors[i]).func_177230_c() == Blocks.field_150448_aq))
					if(!path.contains(potentialNeighbors[i].func_177982_a(0, -1, 0))) {
					return potentialNeighbors[i].func_177982_a(0, -1, 0);
		
			}
		}
		return null;
	}
	
	/**
	 * Like getNeighbor, but only rails that are on the path are accepted, on the same level first,
	 * then one block lower or higher where the path's first step is a slope. Returns null when
	 * none touch.
	 */
	private BlockPos getCurrentNeighbor(BlockPos pos, ArrayList<BlockPos> path, World world) {
		BlockPos[] potentialNeighbors;
	
		potentialNeighbors = new BlockPos[12];
				
		potentialNeighbors[0] = pos.func_177982_a(1, 1, 0);
		potentialNeighbors[1] = pos.func_177982_a(-1, 1, 0);
		potentialNeighbors[2] = pos.func_177982_a(0, 1, 1);
		potentialNeighbors[3] = pos.func_177982_a(0, 1, -1);
		potentialNeighbors[4] = pos.func_177982_a(1, 0, 0);
		potentialNeighbors[5] = pos.func_177982_a(-1, 0, 0);
		potentialNeighbors[6] = pos.func_177982_a(0, 0, 1);
		potentialNeighbors[7] = pos.func_177982_a(0, 0, -1);
		potentialNeighbors[8] = pos.func_177982_a(1, 2, 0);
		potentialNeighbors[9] = pos.func_177982_a(-1, 2, 0);
		potentialNeighbors[10] = pos.func_177982_a(0, 2, 1);
		potentialNeighbors[11] = pos.func_177982_a(0, 2, -1);
		
		// Array order fixes precedence among the twelve candidates. Within each level the order is
		// +x, -x, +z, -z.
		for(int i = 0; i < potentialNeighbors.length;i++) {
			if(
					(world.func_180495_p(potentialNeighbors[i]).func_177230_c() == Blocks.field_196552_aC 
					|| 
					world.func_180495_p(potentialNeighbors[i]).func_177230_c() == Blocks.field_150448_aq)
					&& 
					path.contains(potentialNeighbors[i].func_177982_a(0,-1, 0))
					) {
				
				return potentialNeighbors[i].func_177982_a(0, -1, 0);
			}
		}
		return null;
	}
	
	
	/**
	 * Places a field_150429_aA block beside the rail standing on currentPos and sets that rail's
	 * POWERED to true. The side depends on the POWERSHAPE value: NORTH_SOUTH, ASCENDING_NORTH and
	 * ASCENDING_SOUTH put it at +x, and every other shape at +z. If the ground at that side is
	 * liquid or not solid by the material checks, it is first replaced with the default state of
	 * currentPos's block.
	 */
	private void setTorch(BlockPos currentPos, World worldIn) {
		
		if(worldIn.func_180495_p(currentPos.func_177982_a(0, 1, 0)).func_177229_b(POWERSHAPE) != RailShape.NORTH_SOUTH
				&& worldIn.func_180495_p(currentPos.func_177982_a(0, 1, 0)).func_177229_b(POWERSHAPE) != RailShape.ASCENDING_NORTH
				&&	worldIn.func_180495_p(currentPos.func_177982_a(0, 1, 0)).func_177229_b(POWERSHAPE) != RailShape.ASCENDING_SOUTH) {	
			
			if(worldIn.func_180495_p(currentPos.func_177982_a(0, 0, 1)).func_185904_a().func_76224_d() 
					|| !worldIn.func_180495_p(currentPos.func_177982_a(0, 0, 1)).func_185904_a().func_76220_a()) {
				worldIn.func_175656_a(currentPos.func_177982_a(0,0,1),worldIn.func_180495_p(currentPos.func_177982_a(0,0,0)).func_177230_c().func_176223_P());
			}
			if(worldIn.func_180495_p(currentPos.func_177982_a(0, 1, 1)).func_177230_c() != Blocks.field_150350_a) {
				worldIn.func_175656_a(currentPos.func_177982_a(0, 1, 1),worldIn.func_180495_p(currentPos.func_177982_a(0,0,0)));
	
			}
			worldIn.func_175656_a(currentPos.func_177982_a(0, 1, 1),Blocks.field_150429_aA.func_176223_P());
			worldIn.func_184138_a(currentPos.func_177982_a(0, 1, 1), 
					worldIn.func_180495_p(currentPos.func_177982_a(0, 1, 1)), 
					worldIn.func_180495_p(currentPos.func_177982_a(0, 1, 1)), 3);
			// POWERED is set last, after the side block is placed and notified, so the flood
			// fill's next read of this rail sees true.
			worldIn.func_175656_a(currentPos.func_177982_a(0, 1, 0), 
					worldIn.func_180495_p(currentPos.func_177982_a(0, 1, 0)).func_206870_a(POWERED, true));
			BlockState bs = worldIn.func_180495_p(currentPos.func_177982_a(0, 1, 0));
			worldIn.func_184138_a(currentPos.func_177982_a(0, 1, 0), bs, bs, 3);
		}else {			 
			
			// Mirrors the first branch on the +x side.
			if(worldIn.func_180495_p(currentPos.func_177982_a(1, 0, 0)).func_185904_a().func_76224_d() 
					|| !worldIn.func_180495_p(currentPos.func_177982_a(1, 0, 0)).func_185904_a().func_76220_a()) {
				worldIn.func_175656_a(currentPos.func_177982_a(1,0,0),worldIn.func_180495_p(currentPos.func_177982_a(0,0,0)).func_177230_c().func_176223_P());
			}
			if(worldIn.func_180495_p(currentPos.func_177982_a(1, 1, 0)).func_177230_c() != Blocks.field_150350_a) {
				worldIn.func_175656_a(currentPos.func_177982_a(1, 1, 0), Blocks.field_150350_a.func_176223_P());
				
			}
			worldIn.func_175656_a(currentPos.func_177982_a(1, 1, 0), Blocks.field_150429_aA.func_176223_P());
			worldIn.func_184138_a(currentPos.func_177982_a(1, 1, 0), 
					worldIn.func_180495_p(currentPos.func_177982_a(1, 1, 0)), 
					worldIn.func_180495_p(currentPos.func_177982_a(1, 1, 0)), 3);
			worldIn.func_175656_a(currentPos.func_177982_a(0, 1, 0), 
				worldIn.func_180495_p(currentPos.func_177982_a(0, 1, 0)).func_206870_a(POWERED, true));
			BlockState bs = worldIn.func_180495_p(currentPos.func_177982_a(0, 1, 0));
			worldIn.func_184138_a(currentPos.func_177982_a(0, 1, 0), bs, bs, 3);
		}
	
	}
	
	
	
		
		/**
		 * Handles a click with the wand, and the outcome depends on the clicked block. A
		 * field_196552_aC block starts a flood fill over connected blocks of that type. A block
		 * passing the material checks drives the start/end path steps. Anything else plays the
		 * invalid sound and clears the state. Every exit returns super.func_195939_a(context), so
		 * the click result is left to Item.
		 */
		@Override
	public ActionResultType func_195939_a(ItemUseContext context) {

		ActionResultType result = ActionResultType.PASS;
		World worldIn = context.func_195991_k();
		BlockPos pos = context.func_195995_a();
		PlayerEntity player = context.func_195999_j();
		ItemStack itemStack = context.func_195996_i();
		
		RailWandLite.LOGGER.debug("onItemUse was  called:");

		// The rw.getIsOn(itemStack) call in the second log line does more than log. It reloads
		// rw's isOn and start from the stack's NBT before the branches below read those fields, so
		// removing that line changes the state those branches see.
		RailWandLiteItem rw = (RailWandLiteItem) itemStack.func_77973_b();
		
		RailWandLite.LOGGER.debug("  isOn: " + rw.getIsOn());
		RailWandLite.LOGGER.debug("  nbt ison: " + rw.getIsOn(itemStack));
		RailWandLite.LOGGER.debug("  start: " + rw.getStart());
		RailWandLite.LOGGER.debug("  nbt start: " + rw.getStart(itemStack));
		
		
		// All world changes happen only when func_201670_d() is false; otherwise the click goes
		// straight to super.
		if(!worldIn.func_201670_d()){
			
			//user clicking on powered rail will set all neighbor powered rails
			if(worldIn.func_180495_p(pos).func_177230_c() == Blocks.field_196552_aC) {
				// MinPQ serves as the work list, and resolvedList as the visited set. Only
				// resolvedList is checked before queuing, so a position may be queued twice. The
				// POWERED check then keeps a second visit from placing another block beside it.
				MinPQ<BlockPos> unResolvedList = new MinPQ<BlockPos>();
				MinPQ<BlockPos> resolvedList = new MinPQ<BlockPos>();
				BlockPos neighbor;
				BlockPos currentPos;
				BlockState state;
				
				
				// Example: three such blocks in a row at x = 0, 1, 2, clicked at x = 0. Block 0
				// queues 1; block 1 queues 2, because 0 is already resolved; block 2 queues
				// nothing. Each unpowered one gets setTorch.
				unResolvedList.insert(pos);
				
			
				while(!unResolvedList.isEmpty()) {
					currentPos = unResolvedList.delMin();
					state = worldIn.func_180495_p(currentPos);
					worldIn.func_184138_a(currentPos, state, state, 3);   //update block state
					RailWandLite.LOGGER.debug("  checking unResolvedList position: " + currentPos + " with powered: " + state.func_177229_b(POWERED));
					if(!state.func_177229_b(POWERED)){
						//torch currently not on
						RailWandLite.LOGGER.debug(" setting torch near : " + currentPos);
						// setTorch expects the ground position, hence the (0,-1,0) offset from the
						// rail.
						this.setTorch(currentPos.func_177982_a(0, -1, 0),worldIn);
						
					}
					// Twelve candidates follow: the four horizontal sides at the same level, then
					// one level up, then one level down, so sloped runs are followed too.
					neighbor = currentPos.func_177982_a(1, 0, 0); 
					if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_196552_aC) {
						//neighbor is powered rail!
						if(!resolvedList.keyInList(neighbor)){
							RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
							unResolvedList.insert(neighbor);
						}
					}
					
					neighbor = currentPos.func_177982_a(-1, 0, 0); 
					if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_196552_aC) {
						//neighbor is powered rail!
						if(!resolvedList.keyInList(neighbor)){
							RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
							unResolvedList.insert(neighbor);
						}
					}
					
					neighbor = currentPos.func_177982_a(0, 0, 1); 
					if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_196552_aC) {
						//neighbor is powered rail!
						if(!resolvedList.keyInList(neighbor)){
							RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
							unResolvedList.insert(neighbor);
						}
					}
					
					
					neighbor = currentPos.func_177982_a(0, 0, -1); 
					if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_196552_aC) {
						//neighbor is powered rail!
						if(!resolvedList.keyInList(neighbor)){
							RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
							unResolvedList.insert(neighbor);
						}
					}
					
					neighbor = currentPos.func_177982_a(1, 1, 0); 
					if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_196552_aC) {
						//neighbor is powered rail!
						if(!resolvedList.keyInList(neighbor)){
							RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
							unResolvedList.insert(neighbor);
						}
					}
										
					neighbor = currentPos.func_177982_a(-1, 1, 0); 
					if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_196552_aC) {
						//neighbor is powered rail!
						if(!resolvedList.keyInList(neighbor)){
							RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
							unResolvedList.insert(neighbor);
						}
					}
					
					neighbor = currentPos.func_177982_a(0, 1, 1); 
					if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_196552_aC) {
						//neighbor is powered rail!
						if(!resolvedList.keyInList(neighbor)){
							RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
							unResolvedList.insert(neighbor);
						}
					}
					
					neighbor = currentPos.func_177982_a(0, 1, -1); 
					if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_196552_aC) {
						//neighbor is powered rail!
						if(!resolvedList.keyInList(neighbor)){
							RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
							unResolvedList.insert(neighbor);
						}
					}
					
					neighbor = currentPos.func_177982_a(1, -1, 0); 
					if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_196552_aC) {
						//neighbor is powered rail!
						if(!resolvedList.keyInList(neighbor)){
							RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
							unResolvedList.insert(neighbor);
						}
					}
										
					neighbor = currentPos.func_177982_a(-1, -1, 0); 
					if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_196552_aC) {
						//neighbor is powered rail!
						if(!resolvedList.keyInList(neighbor)){
							RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
							unResolvedList.insert(neighbor);
						}
					}
					
					neighbor = currentPos.func_177982_a(0, -1, 1); 
					if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_196552_aC) {
						//neighbor is powered rail!
						if(!resolvedList.keyInList(neighbor)){
							RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
							unResolvedList.insert(neighbor);
						}
					}
					
					neighbor = currentPos.func_177982_a(0, -1, -1); 
					if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_196552_aC) {
						//neighbor is powered rail!
						if(!resolvedList.keyInList(neighbor)){
							RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
							unResolvedList.insert(neighbor);
						}
					}					
					
					// Marking currentPos resolved only after its scan is what stops later
					// neighbours from queuing it again.
					resolvedList.insert(currentPos);
				}
				
			
		
				
			}else if (!(worldIn.func_180495_p(pos).func_185904_a().func_76224_d() || !worldIn.func_180495_p(pos).func_185904_a().func_76220_a())){
				//On click of a solid (to not create path from space)
				if(startIsNull() && !this.isOn && worldIn.func_180495_p(pos).func_185904_a().func_76220_a() &&!worldIn.func_180495_p(pos).func_185904_a().func_76224_d()) { 
					
					
					// First click. It needs no pending start and isOn false, and it repeats the
					// enclosing material checks.
					RailWandLite.LOGGER.debug("### starting a new path from: " + pos);
					start = pos;
					end = null;
					isOn = true;
					// The start goes to NBT straight away, so later reloads of the fields from the
					// stack keep it. The log call just below performs such a reload.
					setIsOn(itemStack,isOn,start);
					RailWandLite.LOGGER.debug(" getIsOn: " + this.getIsOn(itemStack));
					//play start sound
					Vector3d playerPosVec = player.func_213303_ch();
					BlockPos playerPos = new BlockPos(playerPosVec.func_82615_a(), playerPosVec.func_82617_b(), playerPosVec.func_82616_c());
					worldIn.func_184133_a(null, playerPos, RailWandLiteItem.startSoundEvent, SoundCategory.PLAYERS, .9F, .9F);
					
				}else if (!startIsNull() && this.start.equals(pos)) {
								   //No path created if same starting and ending pos
				    RailWandLite.LOGGER.debug("### start and end pos are the same with pos: " + pos + " start: " + start + " and end: " + end);
					// Clicking the start block again cancels: the fields and the NBT are cleared
					// and the invalid sound plays.
					isOn = false;
					
					start = null;
					end = null;
										
					setIsOn(itemStack,isOn,start);
					RailWandLite.LOGGER.debug(" getIsOn: " + this.getIsOn(itemStack));
	
					//play invalid sound
					Vector3d playerPosVec = player.func_213303_ch();
					BlockPos playerPos = new BlockPos(playerPosVec.func_82615_a(), playerPosVec.func_82617_b(), playerPosVec.func_82616_c());
					worldIn.func_184133_a(null, playerPos, RailWandLiteItem.invalidSoundEvent, SoundCategory.PLAYERS, .25F, .25F);
						
				}else if(!startIsNull() && this.isOn) {
					//ending a path
					RailWandLite.LOGGER.debug("### ending a new path to: " + pos);
					// Second click with a pending start and isOn true: this builds the path.
					end = pos;
					// createCube below has to run before the cell comparison, because it is what
					// sets startCell and endCell.
					StringTextComponent message = new StringTextComponent("Rail Wand is trying to make path [" + start.toString() + ":" + end.toString() + "]. Please wait...");
												
					//Find cube size based on x,y, and z diff between start and end
					
					Node[][][] cube = createCube(start, end,worldIn);
					
					//If start and end are in the same cube one node cell then don't make a path
								
					if(startCell.equals(endCell)) {
						// When Cell.equals reports the two cells equal, the attempt is dropped
						// with the invalid sound and the state is cleared.
						RailWandLite.LOGGER.debug("### ended invalid path with rw isOn: " + this.isOn);
						RailWandLite.LOGGER.debug(" getIsOn: " + this.getIsOn(itemStack));
					    this.isOn = false;
						end = null;
						start=null;
						setIsOn(itemStack,this.isOn,start);
						//play invalid sound
						Vector3d playerPosVec = player.func_213303_ch();
						BlockPos playerPos = new BlockPos(playerPosVec.func_82615_a(), playerPosVec.func_82617_b(), playerPosVec.func_82616_c());
						worldIn.func_184133_a(null, playerPos, RailWandLiteItem.invalidSoundEvent, SoundCategory.PLAYERS, .25F, .25F);
							
						return super.func_195939_a(context);
					}

					
				// AStar gets the whole cube and both cells. The returned Cell is followed through
				// getPrevious, and null means no route.
				AStar aStar = new AStar(cube,startCell,endCell);
				
				Cell path = aStar.findPath();
				ArrayList<BlockPos> pathArray = new ArrayList<BlockPos>();
				
				BlockPos 
					previousPos = null, 
					currentPos = null, 
					nextPos = null, 
					lastPos = null;
				
				Direction 
					previousDirection = null, 
					currentDirection = Direction.NORTH; //default
				RailShape 
					railDirection = null, 
					prevRailDirection = null;
				
				int straightCount = 0;
				
				
				boolean 
					updatePrevRail = false, 
					foundPath = false,
					isEndRail = false;
				
				//if there is no valid path..ends with failure
				if(path == null) {
					
					//give a negative sound
					
					Vector3d playerPosVec = player.func_213303_ch();
					BlockPos playerPos = new BlockPos(playerPosVec.func_82615_a(), playerPosVec.func_82617_b(), playerPosVec.func_82616_c());
					worldIn.func_184133_a(null, playerPos, RailWandLiteItem.failSoundEvent, SoundCategory.PLAYERS, .7F, .7F);
					
					// No route. previousEnd remembers this end, then the fields and NBT are
					// cleared before returning.
					this.previousEnd = this.end;
					this.isOn = false;
					end = null;
					start=null;
					setIsOn(itemStack,this.isOn,start);
					RailWandLite.LOGGER.debug(" getIsOn: " + this.getIsOn(itemStack));
					return super.func_195939_a(context);
				}
				
				RailWandLite.LOGGER.debug(" **previousEnd is " + this.previousEnd);
				if(this.previousEnd != null && worldIn.func_180495_p(this.previousEnd.func_177982_a(0, 1, 0)).func_177230_c() == Blocks.field_150448_aq) {  
					RailWandLite.LOGGER.debug("   previousEnd rail direction is " + worldIn.func_180495_p(this.previousEnd.func_177982_a(0, 1, 0)).func_177229_b(SHAPE));
				}
				foundPath = true;
				int powerRailCount=0;
				boolean priorRailNormal = true;
				// Walks from the returned cell along getPrevious. For each cell, nextPos is the
				// following cell's position and currentDirection is the step toward it. The last
				// cell has no following one and keeps the direction of the step before it.
				// Per-cell values are cleared at the end of each pass.
				while(path != null) {
					
					if(path.getPrevious() != null) {
						
						nextPos = cube[path.getPrevious().getX()][path.getPrevious().getY()][path.getPrevious().getZ()].getPos();
					
						// Only x and z set the heading; z is tested last, so it wins if both
						// changed.
						int xDiff = path.getPrevious().getX() - path.getX();
						int zDiff = path.getPrevious().getZ() - path.getZ();

					
						if(xDiff > 0) {
							currentDirection = Direction.EAST;
						}
						if(xDiff < 0) {
							currentDirection = Direction.WEST;
						}
						if(zDiff > 0) {
							currentDirection = Direction.SOUTH;
						}
						if(zDiff < 0) {
							currentDirection = Direction.NORTH;
						}
					}else {
						 if(this.previousEnd != null && worldIn.func_180495_p(this.previousEnd.func_177982_a(0, 1, 0)).func_177230_c() == Blocks.field_150448_aq) {  
								RailWandLite.LOGGER.debug(" previous direction: " + worldIn.func_180495_p(this.previousEnd.func_177982_a(0, 1, 0)).func_177229_b(SHAPE));
							}
					}
				
					// Straight shape from the heading. The slope and bend rules below may replace
					// it.
					if(railDirection == null) {
						if(currentDirection == Direction.EAST || currentDirection == Direction.WEST) {
							railDirection = RailShape.EAST_WEST;
						}else {
							railDirection = RailShape.NORTH_SOUTH;
						}
					}
					
					// currentPos is this cell's ground position; its rail goes at offset (0,1,0).
					currentPos = cube[path.getX()][path.getY()][path.getZ()].getPos();
					
					
					// pathArray collects every laid ground position in walk order, for the path
					// checks in connectAdjacentPaths.
					pathArray.add(currentPos);
					lastPos = currentPos;
					
					//Set slope shapes where the height changes
					
					if(nextPos != null && currentPos.func_177956_o() != nextPos.func_177956_o()) {
						
						// If the next cell is higher, this rail gets an ASCENDING shape toward the
						// heading. If it is lower, an ASCENDING shape facing back is written onto
						// the next cell's rail right away. For example, heading EAST and dropping
						// one block puts ASCENDING_WEST on nextPos.
						if(nextPos.func_177956_o() > currentPos.func_177956_o()
							& currentDirection == Direction.EAST
							& !isEndRail) {
							railDirection = RailShape.ASCENDING_EAST;
							
						}
						
						if(nextPos.func_177956_o() > currentPos.func_177956_o()
								& currentDirection == Direction.WEST
								& !isEndRail) {
								railDirection = RailShape.ASCENDING_WEST;
								
							}
						
						if(nextPos.func_177956_o() > currentPos.func_177956_o()
								& currentDirection == Direction.SOUTH
								& !isEndRail) {
								railDirection = RailShape.ASCENDING_SOUTH;
								
							}
						
						if(nextPos.func_177956_o() > currentPos.func_177956_o()
								& currentDirection == Direction.NORTH
								& !isEndRail) {
								railDirection = RailShape.ASCENDING_NORTH;
								
							}
						
						
						if(nextPos != null) {
							if(nextPos.func_177956_o() < currentPos.func_177956_o()) {
							
								if(currentDirection == Direction.EAST) {
									prevRailDirection = RailShape.ASCENDING_WEST;
								}
								if(currentDirection == Direction.WEST) {
									prevRailDirection = RailShape.ASCENDING_EAST;
								}
								if(currentDirection == Direction.NORTH) {
									prevRailDirection = RailShape.ASCENDING_SOUTH;
								}
								if(currentDirection == Direction.SOUTH) {
									prevRailDirection = RailShape.ASCENDING_NORTH;
								}
								
								updatePrevRail = true;
							}
							
							if(nextPos.func_177956_o() > currentPos.func_177956_o()) {
								updatePrevRail = true;
							}
						}
							// The rail written ahead here is kept when the walk reaches that cell,
							// because the placement step below only places a rail where no
							// field_150448_aq block exists yet.
							if(updatePrevRail && prevRailDirection != null) {
								//set previous block direction to match next block direction
								//If next block is a ramp
								worldIn.func_175656_a(nextPos.func_177982_a(0, 1, 0), Blocks.field_150448_aq.func_176223_P().func_206870_a(SHAPE, prevRailDirection));   //prev position rail direction
								
								BlockState state = worldIn.func_180495_p(nextPos.func_177982_a(0, 1, 0)).func_206870_a(SHAPE, prevRailDirection);
								worldIn.func_184138_a(nextPos.func_177982_a(0, 1, 0), state, state, 3);   //prev pos rail direction
							}
							
						
							
						
					}
					
					
					
					// A change of heading turns this rail into a curve that joins the side it was
					// entered from to the side it leaves by. For example, entering heading SOUTH
					// and leaving WEST gives NORTH_WEST. A bend overrides any ASCENDING shape set
					// above for the same cell.
					if(previousDirection != null & !isEndRail) {
						if(previousDirection != currentDirection) {
							
							
							//Last direction and new direction aren't same 
							
							//Changing direction so reset straightCount
							
							if(previousDirection == Direction.SOUTH && currentDirection == Direction.WEST) {
								//Bend
								
								railDirection = RailShape.NORTH_WEST;
								
							}
							
							if(previousDirection == Direction.SOUTH && currentDirection == Direction.EAST) {
								//Bend
								railDirection = RailShape.NORTH_EAST ;
								
							}
						
							
							if(previousDirection == Direction.NORTH && currentDirection == Direction.EAST) {
								//Bend
								
								railDirection = RailShape.SOUTH_EAST ;
								
							}
							
							if(previousDirection == Direction.NORTH && currentDirection == Direction.WEST) {
								//Bend
								railDirection = RailShape.SOUTH_WEST ;
								
								
							}
							
							if(previousDirection == Direction.EAST && currentDirection == Direction.SOUTH) {
								//Bend
								railDirection = RailShape.SOUTH_WEST ;
								
							}
							
							if(previousDirection == Direction.EAST && currentDirection == Direction.NORTH) {
								//Bend
								railDirection = RailShape.NORTH_WEST ;
								
							}
							
							
							if(previousDirection == Direction.WEST && currentDirection == Direction.SOUTH) {
								//Bend
								railDirection = RailShape.SOUTH_EAST ;
								
							}
							
							if(previousDirection == Direction.WEST && currentDirection == Direction.NORTH) {
								//Bend
								railDirection = RailShape.NORTH_EAST ;
								
								
							}
							
							straightCount = 0;							
							
						}else {
						 straightCount++;
						}
					}else {
						straightCount++;
					}
					
				
				  // Existing field_150448_aq blocks on the route keep their shape, including ones
				  // set ahead by the slope step. Any other block at offset (0,1,0) is replaced.
				  if(worldIn.func_180495_p(currentPos.func_177982_a(0, 1, 0)).func_177230_c() != Blocks.field_150448_aq) {
						//Not an existing regular rail
					RailWandLite.LOGGER.debug("Setting normal rail at pos: " + currentPos.func_177982_a(0, 1, 0) + " with railDirction: " + railDirection);
						worldIn.func_175656_a(currentPos.func_177982_a(0, 1, 0), Blocks.field_150448_aq.func_176223_P().func_206870_a(SHAPE, railDirection));
						priorRailNormal = true;
					}
					
				
					
					//update block state to match that of the set shape
					BlockState state = worldIn.func_180495_p(cube[path.getX()][path.getY()][path.getZ()].getPos().func_177982_a(0, 1, 0));
					// The rail position is notified whether or not a rail was just placed there.
					worldIn.func_184138_a(cube[path.getX()][path.getY()][path.getZ()].getPos().func_177982_a(0, 1, 0), state, state, 3);   //new rail direction
					
					// previousDirection carries this step into the next cell's bend test.
					previousDirection = currentDirection;
					previousPos = currentPos;
					
					
					// Advances to the next cell; the loop ends after the cell whose getPrevious is
					// null.
					path = path.getPrevious();
					
					
					nextPos = null;
					railDirection = null;
					isEndRail = false;
					updatePrevRail = false;
					prevRailDirection = null;
					
				}
				
				
					// The success sound plays at the block containing the player, after every rail
					// is placed.
					Vector3d playerPosVec = player.func_213303_ch();
					BlockPos playerPos = new BlockPos(playerPosVec.func_82615_a(), playerPosVec.func_82617_b(), playerPosVec.func_82616_c());
					worldIn.func_184133_a(null, playerPos, RailWandLiteItem.successSoundEvent, SoundCategory.PLAYERS, .25F, .25F);
						
				
				// lastPos is the final cell reached along getPrevious. It goes to
				// connectAdjacentPaths with every laid position, so the neighbour searches can
				// tell old rails from new ones.
				RailWandLite.LOGGER.debug(" *** Start position is " + lastPos + " going in direction " + currentDirection);
				connectAdjacentPaths(lastPos,pathArray,worldIn);
							
						
			// After a successful build, the end is remembered and the fields and NBT return to the
			// off state.
			this.previousEnd = this.end;
			this.isOn = false;
			end = null;
			start=null;
			setIsOn(itemStack,this.isOn,start);
			RailWandLite.LOGGER.debug(" getIsOn: " + this.getIsOn(itemStack));
				
				
				}else {
					// Any other click on a solid block resets the fields and the NBT, for example
					// a start still set while isOn is false.
					RailWandLite.LOGGER.debug("### do nothing from: " + pos + " this.isOn: " + this.isOn + " this.getStart(): " + this.getStart());
					this.isOn = false;
					end = null;
					start=null;
					setIsOn(itemStack, false,null);
					
					return super.func_195939_a(context);
					
				}
				

			}else {
			
				// A click on liquid or a non-solid block plays the invalid sound and leaves the
				// wand off with no start.
				Vector3d playerPosVec = player.func_213303_ch();
				BlockPos playerPos = new BlockPos(playerPosVec.func_82615_a(), playerPosVec.func_82617_b(), playerPosVec.func_82616_c());
				worldIn.func_184133_a(null, playerPos, RailWandLiteItem.invalidSoundEvent, SoundCategory.PLAYERS, .25F, .25F);
				start = null;
				end = null;
				this.isOn = false;
				setIsOn(itemStack, isOn, start);
			}
		
			
		

	}		
		return super.func_195939_a(context);
	}
	
	

				
}
