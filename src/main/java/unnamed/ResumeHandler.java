/*
 * Resume callback whose behaviour is chosen by kind: 0 resumes a ContinuationImpl payload, 1
 * forwards the throwable to a Consumer payload, and any other kind completes a
 * DispatchedContinuation payload with the result read from the frame. Only kind 0 reports itself
 * as blocking. Each branch casts the payload unchecked, so its type must match the kind.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ResumeHandler extends ResumeBase
{
   public final int kind;
   public final Object payload;

   public ResumeHandler( int kind, Object payload )
   {
      this.kind = kind;
      this.payload = payload;
   }

   @Override
   public final boolean isBlocking()
   {
      switch ( kind )
      {
         case 0:
            return true;
         case 1:
            return false;
         default:
            return false;
      }
   }

   @Override
   public final void resumeWith( Throwable throwable )
   {
      switch ( kind )
      {
         case 0:
         {
            ContinuationImpl cont = (ContinuationImpl) payload;
            // The cause here comes from tryResume on the frame, and this branch ignores the
            // throwable argument.
            Throwable cause = cont.tryResume( this.getFrame() );
            if ( cont.hasShared() )
            {
               SharedState shared = (SharedState) cont.shared;
               AtomicReferenceFieldUpdater updater = SharedState.STATE_UPDATER;
               // Hand the cause over to the shared state unless it already holds one
               postpone:
               while ( true )
               {
                  // If the slot holds the sentinel, the cause replaces it and the method returns;
                  // if it already holds a Throwable, this cause is dropped; any other value is
                  // cleared to null and the continuation is completed below.
                  Object expect = updater.get( shared );
                  SentinelValue sentinel = Sentinels.SENTINEL;
                  if ( EqualityUtils.equal( expect, sentinel ) )
                  {
                     do
                     {
                        if ( updater.compareAndSet( shared, sentinel, cause ) )
                        {
                           return;
                        }
                     }
                     while ( updater.get( shared ) == sentinel );
                     // The compare-and-set lost a race and the slot changed, so the loop rereads
                     // and reclassifies it.
                     continue;
                  }
                  if ( expect instanceof Throwable )
                  {
                     return;
                  }
                  // The clear is retried while the slot still holds the value just read; any
                  // change sends the loop back to classify it again.
                  do
                  {
                     if ( updater.compareAndSet( shared, expect, null ) )
                     {
                        break postpone;
                     }
                  }
                  while ( updater.get( shared ) == expect );
               }
            }
            // Reached when there is no shared state, or once its slot has been cleared; cleanup
            // runs only when there is no shared state.
            cont.completeWith( cause );
            if ( !cont.hasShared() )
            {
               cont.cleanup();
            }
         }
         break;
         case 1:
         {
            Consumer consumer = (Consumer) payload;
            // Kind 1 is the only branch that uses the throwable argument.
            consumer.onResult( throwable );
         }
         break;
         default:
         {
            ResultHolder continuation = this.getFrame();
            // The frame's raw result slot is read through RESULT_UPDATER; a FailureWrapper's cause
            // is unwrapped before completing, and any other state is converted with
            // MotionUtils.toResult.
            Object state = ResultHolder.RESULT_UPDATER.get( continuation );
            if ( state instanceof FailureWrapper )
            {
               DispatchedContinuation dispatched = (DispatchedContinuation) payload;
               Throwable failure = ( (FailureWrapper) state ).cause;
               dispatched.complete( EditorUtils.unwrap( failure ) );
            }
            else
            {
               DispatchedContinuation dispatched = (DispatchedContinuation) payload;
               Object result = MotionUtils.toResult( state );
               dispatched.complete( result );
            }
         }
      }
   }
}
